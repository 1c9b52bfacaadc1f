// Stand-in for libsakasho: request cooking passes the bytes through unchanged.
package engine;

import jp.obtarel.sakasho.core.http.CookedRequestBody;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CookedRequestBody.class)
public class ShadowCookedRequestBody {

    @Implementation
    protected byte[] cookRequest(byte[] body) {
        return body;
    }
}
