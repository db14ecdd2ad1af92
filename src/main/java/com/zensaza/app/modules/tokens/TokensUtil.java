/*
 * Builds a TokenOp for each kind of paid action and hands it to TokensModel. Results go to the
 * interface given to the constructor. Each op carries a type code, which is the 1-based
 * declaration position of a Token.OpType constant, along with that constant's name. Access and
 * call operations cost a count of 1, while the plugin transfer uses the amount passed in.
 */
package com.zensaza.app.modules.tokens;

import android.view.View;

import com.zensaza.app.models.Token;
import com.zensaza.app.models.TokenOp;

import java.util.Arrays;

public class TokensUtil {

    /**
     * Holds the most recent op; each transfer call replaces it.
     */
    private TokenOp tokensOp;
    private TokensModel tModel = new TokensModel();

    private TokensResultInterface tokenView;

    public TokensUtil(TokensResultInterface tokenView) {
        this.tokenView = tokenView;
    }

    public void transferAccessMedias(int toUserId, View view, int position) {
        // The view is set on the same op object that the model's callbacks receive, after the
        // transfer has been started.
        transferAccessMedias(toUserId, position);
        tokensOp.setView(view);
    }

    public void transferAccessMedias(int toUserId, int position) {
        // indexOf gives a 0-based position, so if access_medias is the first declared constant the
        // code sent is 1.
        tokensOp = new TokenOp(toUserId, 1, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.access_medias) + 1, Token.OpType.access_medias.toString());
        // The position travels with the op so callbacks can tell which item the transfer was for.
        tokensOp.setPosition(position);
        tModel.TokenTransfer(tokensOp, tokenView);
    }

    public void transferAccessMedias(int toUserId) {
        // This overload leaves the position unset.
        tokensOp = new TokenOp(toUserId, 1, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.access_medias) + 1, Token.OpType.access_medias.toString());
        tModel.TokenTransfer(tokensOp, tokenView);
    }

    public void transferAccessContacts(int toUserId, int position) {
        tokensOp = new TokenOp(toUserId, 1, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.access_friends) + 1, Token.OpType.access_friends.toString());
        tokensOp.setPosition(position);
        tModel.TokenTransfer(tokensOp, tokenView);
    }

    public void transferAccessContacts(int toUserId) {
        tokensOp = new TokenOp(toUserId, 1, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.access_friends) + 1, Token.OpType.access_friends.toString());
        tModel.TokenTransfer(tokensOp, tokenView);
    }

    public void transferAudioCall(int toUserId) {
        tokensOp = new TokenOp(toUserId, 1, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.access_audio_call) + 1, Token.OpType.access_audio_call.toString());
        tModel.TokenTransfer(tokensOp, tokenView);
    }

    public void transferVideoCall(int toUserId) {
        tokensOp = new TokenOp(toUserId, 1, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.access_video_call) + 1, Token.OpType.access_video_call.toString());
        tModel.TokenTransfer(tokensOp, tokenView);
    }

    /**
     * The amount becomes the op's count, which TokensModel deducts from the local balance when the
     * result is ok.
     */
    public void tokensTransferPlugin(int toUserId, int amount) {
        tokensOp = new TokenOp(toUserId, amount, Arrays.asList(Token.OpType.values()).indexOf(Token.OpType.tokens_transfer) + 1, Token.OpType.tokens_transfer.toString());
        tModel.TokenTransfer(tokensOp, tokenView);
    }




}
