/*
 * Smileys is a chat plugin that turns emoji into and out of a ":hex:" text code, draws message
 * bubbles and hooks the message editor to an emoji grid. Outgoing text has its emoji replaced by
 * codes in converterOUT before addMessage stores it. Incoming HTML is decoded back to emoji in
 * converterIN and then drawn as spans by EmojiconHandler. A txtParser holding the cmd_link command
 * is shared by render and the send path: it can mark a message as having an extension view and
 * fill its extension parameters before sending. init must run before render or send, because it
 * creates the parser, and onStart must run before sending, because it binds the edit text.
 */
package com.lanmeza.mqttchat.plugins.smileys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.plugins.pluginA;
import com.lanmeza.mqttchat.plugins.smileys.cmds.cmd;
import com.lanmeza.mqttchat.plugins.smileys.cmds.cmd_link;
import com.lanmeza.mqttchat.plugins.smileys.model.Emojicon;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconHandler;
import com.lanmeza.mqttchat.plugins.smileys.model.EmojiconRecentsManager;
import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconEditText;
import com.lanmeza.mqttchat.plugins.smileys.view.EmojiconGridView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Smileys extends pluginA implements View.OnFocusChangeListener {

    private mainView myMainView;
    EmojiconEditText emojiconEditText;
    private txtParser mParser;

    /**
     * Swaps each ":code:" of four or more word characters for its emoji, e.g. ":1f600:" parses as
     * 0x1f600 and, since it contains "1f", goes through fromCodePoint, while ":263a:" goes through
     * fromChar as the single char 0x263a. Every copy of a matched code is replaced at once by
     * String.replace, and a null input gives "".
     */
    private String converterIN(String s) {
        if (s == null) return "";
        String toEmoji = s;
        // Underscores and letters past f also match here, so parseInt can still fail below; a hex
        // value above the int range fails the same way.
        Pattern pattern = Pattern.compile(":\\w{4,}:");
        Matcher matcher = pattern.matcher(s);

        while (matcher.find()) {
            String code = matcher.group(0);
            int emojiCode;
            try {
                emojiCode = Integer.parseInt(("0x" + code.replace(":", "")).substring(2), 16);
            } catch (NumberFormatException e) {
                // not a hexadecimal emoji code, leave the text as it is
                continue;
            }
            Emojicon emo = ("0x" + code.replace(":", "")).contains("1f") ? Emojicon.fromCodePoint(emojiCode) : Emojicon.fromChar((char) emojiCode);

            toEmoji = toEmoji.replace(code, emo.emoji);

        }

        return toEmoji;
    }

    /**
     * Turns emoji in the typed text into " :hex: " codes, the reverse of converterIN for codes of
     * four or more hex digits. An empty string is returned unchanged.
     */
    private String converterOUT(String str) {
        if (str.length() == 0) {
            return str;
        }

        int lastEmojiPos = -1;
        StringBuilder fs = new StringBuilder();

        for (int i = 0; i < str.length(); i++) {
            char ic = str.charAt(i);
            boolean isEmojiChar = false;
            if (0xd800 <= ic && ic <= 0xdbff) { // with two char emoji
                if (i < str.length() - 1) {
                    // Joins a surrogate pair into a code point, e.g. d83d with de00 gives
                    // 0x3d*0x400 + 0x200 + 0x10000 = 0x1f600, written out below as " :1f600: ".
                    int uc = ((ic - 0xd800) * 0x400) + (str.charAt(i + 1) - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1ffff) { // is an emoji
                        isEmojiChar = true;
                    }
                }
            } else if (Character.isHighSurrogate(ic)) { // unexpected high surrogate
                if (i < str.length() - 1 && str.charAt(i + 1) == 0x20e3) { //number 0-9 surrogate
                    isEmojiChar = true;
                }
            } else {
                if ((0x2100 <= ic && ic <= 0x27ff) || (0x2b05 <= ic && ic <= 0x2b07) || (0x2934 <= ic && ic <= 0x2935) || (0x3297 <= ic && ic <= 0x3299) || (0xe200 <= ic && ic <= 0xe900) || ic == 0xa9 || ic == 0xae || ic == 0x303d || ic == 0x3030 || ic == 0x2b55 || ic == 0x2b1c || ic == 0x2b1b || ic == 0x2b50) { // other single char emoji or other date and time
                    isEmojiChar = true;
                }
            }
            if (isEmojiChar) {
                // codePointAt yields the whole pair value for a high surrogate and the plain char
                // value otherwise.
                fs.append(" :" + Integer.toHexString(str.codePointAt(i)) + ": ");
                lastEmojiPos = i;
            } else if (lastEmojiPos < 0 || (lastEmojiPos >= 0 && i != lastEmojiPos + 1)) {
                fs.append(ic);
            }
        }
        return (fs.toString());
    }

    /**
     * Sends through the plugin base; errors go to this plugin's onError and success needs no
     * action.
     */
    private void sendMessage(Message message) {
        sendMessage(message, new CallbackListener() {


            @Override
            public void onError(String erreur) {
                Smileys.this.onError(erreur);
            }

            @Override
            public void onSuccess(Object o) {

            }
        });
    }

    @Override
    public View getRootView() {
        return myMainView.view;
    }

    /**
     * Builds the parser and the grid view and wires the grid's emoji and backspace keys to the
     * bound edit text, so setEmojiconEditText (done in onStart) must have run before a key is
     * pressed.
     */
    @Override
    public void init() {
        mParser = new txtParser();
        getmParser().commands.add(new cmd_link());
        myMainView.build();
        myMainView.onEmojiconClickedListener = new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (emojicon == null) {
                    return;
                }

                int start = emojiconEditText.getSelectionStart();
                int end = emojiconEditText.getSelectionEnd();
                // A negative selection start means no cursor, so the emoji goes at the end;
                // otherwise it replaces the selection, ordered with min and max because the start
                // may lie after the end.
                if (start < 0) {
                    emojiconEditText.append(emojicon.emoji);
                } else {
                    emojiconEditText.getText().replace(Math.min(start, end),
                            Math.max(start, end), emojicon.emoji, 0,
                            emojicon.emoji.length());
                }
            }
        };

        myMainView.onEmojiconBackspaceClickedListener = new mainView.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // A delete key press removes the character (or the selection) before the cursor.
                emojiconEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        };
        // Recent emoji are cleared each time the plugin is set up.
        EmojiconRecentsManager.getInstance(getContext()).clearRecents();
    }

    public Smileys(Context pContext, String pName, String pDescription, boolean pEnabled, int pBtn_icone, int order) {
        super(pContext, pName, pDescription, pEnabled, pBtn_icone, order);
        myMainView = new mainView(pContext);
    }

    /**
     * Positions 1, 2 and 3 pick the begin, middle and end drawables of a run of bubbles; any other
     * value picks the single-bubble drawable. The two builders below follow the same scheme for
     * the extension area and for the wrapper.
     */
    private int buildContentMsgBackground(int pPosition, boolean isgoing) {
        int ineid;
        if (pPosition == 1) {
            ineid = isgoing ?/*out*/ R.drawable.mqttchat_out_txt_msg_begin : /*in*/ R.drawable.mqttchat_in_txt_msg_begin;
        } else if (pPosition == 2) {
            ineid = isgoing ? R.drawable.mqttchat_out_txt_msg_middle : R.drawable.mqttchat_in_txt_msg_middle;
        } else if (pPosition == 3) {
            ineid = isgoing ? R.drawable.mqttchat_out_txt_msg_end : R.drawable.mqttchat_in_txt_msg_end;
        } else {
            ineid = isgoing ? R.drawable.mqttchat_out_txt_msg : R.drawable.mqttchat_in_txt_msg;
        }
        return ineid;
    }

    private int buildContentExtBackground(int pPosition, boolean isgoing) {
        int ineid;
        if (pPosition == 1) {
            ineid = isgoing ?/*out*/ R.drawable.mqttchat_out_ext_msg_begin : /*in*/ R.drawable.mqttchat_in_ext_msg_begin;
        } else if (pPosition == 2) {
            ineid = isgoing ? R.drawable.mqttchat_out_ext_msg_middle : R.drawable.mqttchat_in_ext_msg_middle;
        } else if (pPosition == 3) {
            ineid = isgoing ? R.drawable.mqttchat_out_ext_msg_end : R.drawable.mqttchat_in_ext_msg_end;
        } else {
            ineid = isgoing ? R.drawable.mqttchat_out_ext_msg : R.drawable.mqttchat_in_ext_msg;
        }
        return ineid;
    }

    private int buildContentWithBGBackground(int pPosition, boolean isgoing) {
        int ineid;
        if (pPosition == 1) {
            ineid = isgoing ?/*out*/ R.drawable.mqttchat_out_msg_begin : /*in*/ R.drawable.mqttchat_in_msg_begin;
        } else if (pPosition == 2) {
            ineid = isgoing ? R.drawable.mqttchat_out_msg_middle : R.drawable.mqttchat_in_msg_middle;
        } else if (pPosition == 3) {
            ineid = isgoing ? R.drawable.mqttchat_out_msg_end : R.drawable.mqttchat_in_msg_end;
        } else {
            ineid = isgoing ? R.drawable.mqttchat_out_msg : R.drawable.mqttchat_in_msg;
        }
        return ineid;
    }

    /**
     * Outgoing bubbles are placed right with white text and incoming ones left with black text.
     * The bubble layout's own params object is given to the text view after its gravity is set.
     */
    private void setCustomBubble(LinearLayout pBubbleLayout, TextView pMessageTv, boolean pIsgoing, int pPosition) {

        int tColor;
        LinearLayout.LayoutParams tbb = (LinearLayout.LayoutParams) pBubbleLayout.getLayoutParams();
        if (pIsgoing) {
            tbb.gravity = Gravity.RIGHT;
            tColor = Color.WHITE;
            pMessageTv.setLayoutParams(tbb);
        } else {
            tbb.gravity = Gravity.LEFT;
            tColor = Color.BLACK;
            pMessageTv.setLayoutParams(tbb);
        }
        pMessageTv.setTextColor(tColor);
    }


    @Override
    public View render(LinearLayout pParent, View pConvertView, final Message pMessage, int pPosition) {
        View tView;
        if (pConvertView == null) {
            LayoutInflater tInflater = (LayoutInflater) pParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tView = tInflater.inflate(R.layout.mqttchat_render_smiley, pParent, false);
        } else {
            tView = pConvertView;
        }
        // Outgoing means the sender id equals the logged-in user id; this picks the side, the
        // colours and the drawables.
        boolean tOut = pMessage.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId();
        txtParser tParserQR = getmParser();

        tParserQR.parse(pMessage);
        if (tParserQR.commands.size() > 0) {
            if (pMessage.getParameter2() != null) {
                for (cmd cmd : tParserQR.commands) {
                    // A message gets an extension view when its second parameter names a
                    // registered command.
                    if (pMessage.getParameter2().equals(cmd.Name)) {
                        pMessage.setHas_ext(true);
                        break;
                    }
                }
            }

        }

        LinearLayout tMainContent = (LinearLayout) tView.findViewById(R.id.mainContent);
        LinearLayout tContentWithBackground = (LinearLayout) tView.findViewById(R.id.contentWithBackground);
        TextView tMessageTv = (TextView) tView.findViewById(R.id.messgageText);
        LinearLayout tContentExt = (LinearLayout) tView.findViewById(R.id.contentExt);
        tContentExt.setVisibility(pMessage.isHas_ext() ? View.VISIBLE : View.GONE);
        if (pMessage.isHas_ext()) {
            tMessageTv.setBackgroundResource(buildContentMsgBackground(pPosition, tOut));
            tContentExt.setBackgroundResource(buildContentExtBackground(pPosition, tOut));
            tContentWithBackground.setBackgroundResource(0);
        } else {
            tMessageTv.setBackgroundResource(0);
            tContentWithBackground.setBackgroundResource(buildContentWithBGBackground(pPosition, tOut));
        }

        setAlignment(tMainContent, pMessage.getFrom());


        setCustomBubble(tContentWithBackground, tMessageTv, tOut, pPosition);

        String txt = converterIN(pMessage.getHtml());
        Spanned text;
        // The N-and-above form of fromHtml needs the legacy flag; older platforms use the
        // one-argument form.
        text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(txt);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // The emoji spans are sized to the text view's current text size.
        EmojiconHandler.addEmojis(getContext(), spannableStringBuilder, (int) tMessageTv.getTextSize(), 0, 30, 0, -1);
        tMessageTv.setText(spannableStringBuilder);
        // Linkify scans the text already set on the view, so it has to follow setText.
        Linkify.addLinks(tMessageTv, Linkify.WEB_URLS);
        tMessageTv.setLinkTextColor(pMessage.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId() ? Color.WHITE : Color.parseColor("#3D99D7"));
        if (pMessage.isHas_ext()) {
            tParserQR = getmParser();
            if (tParserQR.commands.size() > 0) {
                if (pMessage.getParameter2() != null) {
                    // Unlike the loop above there is no break, so every command with a matching
                    // name draws into the extension area.
                    for (cmd cmd : tParserQR.commands) {
                        if (pMessage.getParameter2().equals(cmd.Name)) {
                            cmd.render_ext_view(tContentExt, pMessage);
                        }
                    }
                }

            }
        }
        return tView;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onCLose() {

    }


    @Override
    public void onMessageActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onMqttConnect() {

    }

    @Override
    public void onMqttReconnect() {

    }

    @Override
    public void onMqttLost() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public SpannableStringBuilder preview(int id, Message lastMessage) {
        String msg_tmp;
        SpannableStringBuilder sbf = new SpannableStringBuilder();
        if(lastMessage.getFrom() == MqttChatA.getInstance().getLoggedUser().getUserId()){
            msg_tmp = getContext().getResources().getString(R.string.mqttchat_You)+ " ";
            sbf.append(msg_tmp);
        }

        msg_tmp =  lastMessage.getMessage();

        String txt = converterIN(msg_tmp);
         sbf.append(txt);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sbf);
        EmojiconHandler.addEmojis(getContext(), spannableStringBuilder, 30, 1, 16, 0, -1);
        return spannableStringBuilder;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onStart() {
        super.onStart();
        setEmojiconEditText((EmojiconEditText)getMessageActivity().getMessageEditext());
        emojiconEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence txt, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence txt, int start, int before, int count) {
                // The send button is turned on while the field holds any text and off once it is
                // empty, requested under this plugin's name.
                if(txt.length()>0){
                    getMessageActivity().requestMessageBtnOn(getName());
                }else{
                    getMessageActivity().requestMessageBtnOff(getName());
                }
            }

            @Override
            public void afterTextChanged(Editable txt) {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSendMessageButtonCLicked(){
        if(!(emojiconEditText.getText().toString().trim().length()==0)){
            String msg=emojiconEditText.getText().toString().trim();
            emojiconEditText.setText("");
            // Emoji are stored as codes, so commands below match against the encoded text.
            Message message=addMessage(getMessageActivity().getToUserId(),converterOUT(msg));
             txtParser tParserQR = getmParser();
                tParserQR.parse(message);
                if (tParserQR.commands.size() > 0) {
                    for (cmd cmd : tParserQR.commands) {
                        Matcher m = cmd.sPattern.matcher(message.getMessage());
                        // The first command whose pattern finds a match in the text and which
                        // wants an extension claims the message, provided it has no extension yet
                        // and none is pending; group(1) of its pattern becomes the extension
                        // parameter.
                        if(m.find()&&cmd.with_ext&&!message.isHas_ext()&&!message.isW_ext()){
                            // W_ext is set before build_ext_params is called, so the check after
                            // the loop skips the direct send even if the callback fires at once,
                            // and the message is then sent from the callback only.
                            message.setW_ext(true);
                            cmd.build_ext_params(message, m.group(1), new CallbackListener() {
                                @Override
                                public void onError(String erreur) {
                                    // A failure to build the extension still sends the message,
                                    // just as success does.
                                    sendMessage(message);
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    sendMessage(message);
                                }
                            });
                            break;
                        }
                    }
                }
            // With no extension pending, the message goes out right away.
            if(!message.isW_ext())
                    sendMessage(message);
        }
    }




    public txtParser getmParser() {
        return mParser;
    }

    public EmojiconEditText getEmojiconEditText() {
        return emojiconEditText;
    }

    /**
     * Besides storing the field, registers this plugin as its focus listener.
     */
    public void setEmojiconEditText(EmojiconEditText emojiconEditText) {
        this.emojiconEditText = emojiconEditText;
        this.emojiconEditText.setOnFocusChangeListener(this);
    }

    public mainView getMyMainView() {
        return myMainView;
    }

    public void setMyMainView(mainView myMainView) {
        this.myMainView = myMainView;
    }


}
