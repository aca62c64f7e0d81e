// Stand-in for a download manager's retry policy (not served by any registry): no retries.
package com.e.a;

public class a_2 {
}
