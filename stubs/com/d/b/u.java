// Stand-in for Ion's ResponseServedFrom (served only as an AAR): where a bitmap came from.
package com.d.b;

public enum u {
    LOADED_FROM_CACHE
}
