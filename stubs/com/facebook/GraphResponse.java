/* Stand-in for the Facebook SDK's Graph response; the helper reads only the JSON handed beside it. */
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
