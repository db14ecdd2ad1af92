/*
 * Callbacks through which TokensModel reports a token operation's outcome and loading state.
 */
package com.zensaza.app.modules.tokens;

import com.zensaza.app.models.TokenOp;

public interface TokensResultInterface {
    void TokensTransferSuccess(TokenOp tokenOp);
    void TokensTransferError(TokenOp tokenOp, String error);
    void progress(Boolean isLoading);
}
