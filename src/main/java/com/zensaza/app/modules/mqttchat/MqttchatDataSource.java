/*
 * Sends the friend removal to the app's server for the logged-in user. After the server confirms
 * it, the search manager's cached relation to the other user is updated.
 */
package com.zensaza.app.modules.mqttchat;

import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.ApiDataSource;
import com.zensaza.app.app.App;
import com.zensaza.app.models.Relation;
import com.zensaza.app.network.ApiResult;

public class MqttchatDataSource extends ApiDataSource {

    public void removeFriend(final int userB){
        // userB is final because the anonymous callback reads it later, when the response arrives.
        apiService.removeFriends(App.getInstance().getLoggedUser().getUserId(), userB)
                .enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult apiResult) {
                // An HTTP success is not enough on its own; the local relation changes only when
                // the result body reports ok.
                if(apiResult.isOk()){
                    // The relation with userB is set to RELATION.I with a null third argument;
                    // error and exception replies leave the cache unchanged.
                    App.getInstance().getSearchManager().updateUserRelation(userB, Relation.RELATION.I, null);
                }
            }

            @Override
            protected void handleError(ApiResult apiResult) {

            }

            @Override
            protected void handleException(ApiResult apiResult) {

            }
        });
    }


}
