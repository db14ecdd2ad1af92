/*
 * Posts a token operation to the API for the logged user and reports it through a
 * TokensResultInterface. progress(true) comes first. In every outcome the result callback runs
 * before progress(false), the reverse of the reservation flow. On a response, the op's count is
 * deducted from the local balance only when the result is ok, and then TokensTransferSuccess is
 * called.
 */
package com.zensaza.app.modules.tokens;

import com.zensaza.app.api.APIService;
import com.zensaza.app.api.ApiCallback;
import com.zensaza.app.api.GitHubServiceGenerator;
import com.zensaza.app.app.App;
import com.zensaza.app.models.TokenOp;
import com.zensaza.app.network.ApiResult;

public class TokensModel {

    protected APIService apiService = GitHubServiceGenerator.createService(APIService.class);

    public void TokenTransfer(final TokenOp tokenOp, final TokensResultInterface resultInterface) {
        resultInterface.progress(true);
        // The sending user id comes from the logged user, not from the op.
        apiService.TokensTransfer(App.getInstance().getLoggedUser().getUserId(), tokenOp).enqueue(new ApiCallback<ApiResult>() {
            @Override
            protected void handleResponse(ApiResult genericResult) {
                if (genericResult.isOk()) App.getInstance().getLoggedUser().minus_balance(tokenOp.getCount());
                resultInterface.TokensTransferSuccess(tokenOp);
                resultInterface.progress(false);
            }

            @Override
            protected void handleError(ApiResult genericResult) {
                resultInterface.TokensTransferError(tokenOp, genericResult.getError());
                resultInterface.progress(false);
            }

            @Override
            protected void handleException(ApiResult genericResult) {
                resultInterface.TokensTransferError(tokenOp, genericResult.getError());
                resultInterface.progress(false);
            }
        });
    }


}
