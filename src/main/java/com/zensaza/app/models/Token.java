/*
 * Lists token operation names in two places. operationList returns a new array of nine names on
 * each call, in the same order as the first nine OpType constants. OpType also has tokens_earn,
 * which the array lacks.
 */
package com.zensaza.app.models;

public class Token {

    public static String[] operationList() {
        String[] operations = new String[]{
                "access_friends",
                "access_audio_call",
                "access_video_call",
                "access_medias",
                "access_friends_list",
                "access_vip",
                "tokens_transfer",
                "tokens_buy",
                "tokens_init",

        };
        return operations;
    }


    public enum OpType {
        access_friends,
        access_audio_call,
        access_video_call,
        access_medias,
        access_friends_list,
        access_vip,
        tokens_transfer,
        tokens_buy,
        tokens_init,
        tokens_earn,


    }
}
