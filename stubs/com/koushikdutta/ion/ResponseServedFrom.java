// Stand-in for Ion's ResponseServedFrom (served only as an AAR): where a bitmap came from.
package com.koushikdutta.ion;

/**
 * Only LOADED_FROM_CACHE exists in this stub, while Ion's enum also has values for memory and
 * network loads.
 */
public enum ResponseServedFrom {
    LOADED_FROM_CACHE
}
