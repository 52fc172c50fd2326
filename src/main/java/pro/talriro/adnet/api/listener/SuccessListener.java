/*
 * Generic callback that is handed a Response wrapping a result of type T.
 */
package pro.talriro.adnet.api.listener;

import pro.talriro.adnet.api.response.Response;

public interface SuccessListener<T> {
    void onSuccess(Response<T> response);
}
