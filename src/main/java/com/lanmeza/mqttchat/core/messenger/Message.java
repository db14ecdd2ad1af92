/*
 * Holds one chat message and its delivery metadata, and converts between that and the short-key
 * JSON payloads such as "m", "sd" and "p1". The two parsing factories and the two constructors
 * create messages: the parsers start the state at DELIVRED, while the constructors start it at
 * SENDING. The state code and the sent flag are separate fields, and among the parsers only the
 * "d" key sets both together. compareTo orders messages by numeric id. Static helpers make random
 * tags and convert text to and from UTF-8 Base64.
 */
package com.lanmeza.mqttchat.core.messenger;

import android.util.Base64;
import android.util.Log;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements Comparable<Message>{

    /**
     * Delivery state codes held in state; the parsers write the literal values 2 and 1, which
     * match DELIVRED and SENT.
     */
    public static final int  DELIVRED   = 2;
    public static final int  SENT 		= 1;
    public static final int  SENDING	= 0;
    public static final int  ERROR 		= 3;
    public static final int  REJECTED 		= 4;

    /**
     * Starts tag as an empty string rather than null, so a parsed message with no "tag" key still
     * has a non-null tag; every other field keeps its Java default (0, false or null).
     */
    public Message() {
        this.tag = "";
    }

    private int     id;
    private int     from;
    private int     to;
    private String  message;
    private String  html;
    private String  tag;
    private int     cid;
    private int     type;
    private String  parameter1;
    private String  parameter2;
    private String  parameter3;
    private String  parameter4;
    private String  parameter5;
    private boolean read;
    private String  read_date;
    private String  sentDate;
    private boolean sent        = false;
    private boolean w_ext       = false;
    private boolean has_ext     = false;
    /**
     * Holds one of the five state codes above and is stored apart from the sent flag, so changing
     * one does not change the other.
     */
    private int     state;
    private String  sendingError;

    public int getCid() {
        return cid;
    }
    
    public int getFrom() {
        return from;
    }
    
    public String getHtml() {
        return html;
    }
    
    public int getId() {
        return id;
    }
    
    public String getMessage() {
        return message;
    }
    
    public String getParameter1() {
        return parameter1;
    }

    public String getParameter2() {
        return parameter2;
    }

    public String getParameter3() {
        return parameter3;
    }

    public String getParameter4() {
        return parameter4;
    }

    public String getParameter5() {
        return parameter5;
    }

    public String getRead_date() {
        return read_date;
    }

    public String getSendingError() {
        return sendingError;
    }

    public String getSentDate() {
        return sentDate;
    }

    public int getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }
    
    public int getTo() {
        return to;
    }
    
    public int getType() {
        return type;
    }
    
    public boolean isHas_ext() {
        return has_ext;
    }
    
    public boolean isRead() {
        return read;
    }
    
    public boolean isSent() {
        return sent;
    }

    public boolean isW_ext() {
        return w_ext;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
    
    public void setFrom(int from) {
        this.from = from;
    }
    
    public void setHas_ext(boolean has_ext) {
        this.has_ext = has_ext;
    }
    
    public void setHtml(String html) {
        this.html = html;
    }
    
    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setParameter1(String parameter1) {
        this.parameter1 = parameter1;
    }

    public void setParameter2(String parameter2) {
        this.parameter2 = parameter2;
    }

    public void setParameter3(String parameter3) {
        this.parameter3 = parameter3;
    }

    public void setParameter4(String parameter4) {
        this.parameter4 = parameter4;
    }

    public void setParameter5(String parameter5) {
        this.parameter5 = parameter5;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRead_date(String read_date) {
        this.read_date = read_date;
    }

    public void setSendingError(String sendingError) {
        this.sendingError = sendingError;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setSentDate(String sentDate) {
        this.sentDate = sentDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setW_ext(boolean w_ext) {
        this.w_ext = w_ext;
    }

    /**
     * Reads the sender from "from_id" and the receiver from "to_id" before delegating; if either
     * is missing or not an int, the JSONException escapes from here instead of turning into null
     * as it does in the three-argument form.
     */
    public static Message MessageFromJSON(JSONObject json) throws JSONException {
        return MessageFromJSON(json.getInt("from_id"),json.getInt("to_id"),json);
    }

    /**
     * Builds a message for an already known sender and receiver, reading only the keys present in
     * json. Any JSONException inside, such as a non-numeric "type", is caught and printed, and the
     * method then returns null, so callers have to check for null.
     */
    public static Message MessageFromJSON(int from,int to,JSONObject json){
        Message m = new Message();
        // Defaults to DELIVRED; the "d" key below can lower it to SENT.
        m.setState(2);
        m.setFrom(from);
        m.setTo(to);
        try {
            // An empty "id" is skipped and the id stays 0; a numeric id passes the check because
            // getString returns its text form.
            if (json.has("id") && !json.getString("id").equals("")) {
                m.setId(json.getInt("id"));
            }
            if (json.has("m")) {
                m.setMessage(json.getString("m"));
            }
            if (json.has("type")) {
                m.setType(json.getInt("type"));
            }
            if (json.has("r")) {
                m.setRead(json.getInt("r") == 1);
            }
            // Nullable keys are compared with the text "null", which is what a JSON null reads as
            // through getString, so a null value leaves the field unset.
            if (json.has("rd") && !json.getString("rd").equals("null")) {
                m.setRead_date(json.getString("rd"));
            }
            if (json.has("sd") && !json.getString("sd").equals("null")) {
                m.setSentDate(json.getString("sd"));
            }
            // Runs after "sd", so when both keys are present "t" wins; for example sd="10" with
            // t="12" leaves sentDate as "12".
            if (json.has("t") && !json.getString("t").equals("null")) {
                m.setSentDate(json.getString("t"));
            }
            if (json.has("tag") && !json.getString("tag").equals("null")) {
                m.setTag(json.getString("tag"));
            }
            // d=1 marks the message as sent with state DELIVRED; any other number gives sent=false
            // and state SENT, so d=0 yields state 1.
            if (json.has("d")) {
                m.setSent(json.getInt("d") == 1 ? true : false);
                m.setState(json.getInt("d") == 1 ? 2 : 1);
            }
            if (json.has("p1") && !json.getString("p1").equals("null")) {
                m.setParameter1(json.getString("p1"));
            }
            if (json.has("p2") && !json.getString("p2").equals("null")) {
                m.setParameter2(json.getString("p2"));
            }
            if (json.has("p3") && !json.getString("p3").equals("null")) {
                m.setParameter3(json.getString("p3"));
            }
            if (json.has("p4") && !json.getString("p4").equals("null")) {
                m.setParameter4(json.getString("p4"));
            }
            if (json.has("p5") && !json.getString("p5").equals("null")) {
                m.setParameter5(json.getString("p5"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            m= null;
        }
        return m;
    }

    /**
     * Reads a smaller set of keys: id, sender, receiver, read fields, tag, p4 and p5 keep their
     * defaults, and tag stays "". State stays 0, which is SENDING, because this factory never sets
     * it. A JSONException is logged and makes the method return null.
     */
    public static Message NotificationMessageFromJSON(JSONObject json) {
        Message m = new Message();
        try {

            if (json.has("m")) {
                m.setMessage(json.getString("m"));
            }
            if (json.has("type")) {
                m.setType(json.getInt("type"));
            }
            if (json.has("sd") && !json.getString("sd").equals("null")) {
                m.setSentDate(json.getString("sd"));
            }
            if (json.has("t") && !json.getString("t").equals("null")) {
                m.setSentDate(json.getString("t"));
            }
            if (json.has("p1") && !json.getString("p1").equals("null")) {
                m.setParameter1(json.getString("p1"));
            }
            if (json.has("p2") && !json.getString("p2").equals("null")) {
                m.setParameter2(json.getString("p2"));
            }
            if (json.has("p3") && !json.getString("p3").equals("null")) {
                m.setParameter3(json.getString("p3"));
            }
        } catch (JSONException e) {
            m = null;
            Log.e(Config.mqttchat_TAG,e.getMessage());
        }
        return m;
    }

    @Override
    public String toString() {
        // Lists most fields for debugging; state, sent, html, cid, w_ext and sendingError are left
        // out.
        return "[{id="+getId()+"},{from="+getFrom()+"},{to="+getTo()+"},{message="+getMessage()+"},{read="+isRead()+"},{type="+getType()+"},{send Date="+getSentDate()+"},{read Date="+getRead_date()+"},{has_ext="+isHas_ext()+"},{tag="+getTag()+"},{P1="+getParameter1()+"},{P2="+getParameter2()+"},{P3="+getParameter3()+"},{P4="+getParameter4()+"},{P5="+getParameter5()+"}]";
    }

    /**
     * Returns a new random UUID string of 36 characters with hyphens; the sending constructor uses
     * it as the message tag.
     */
    public static String generateTAG() {
        UUID uuid = UUID.randomUUID();
        String myRandom = uuid.toString();
        return myRandom;
    }

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. The catch covers only an
     * unsupported charset name and returns "". Malformed Base64 makes Base64.decode throw
     * IllegalArgumentException out of this method.
     */
    public static String decodeBase64(String base64) {
        String str = "";
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = "";
        }
        return str;
    }

    /**
     * Base64.DEFAULT wraps long output and ends it with a newline, so "hi" encodes to "aGk="
     * followed by a line break; a null str throws NullPointerException.
     */
    public static String encodeBase64(String str) {
        String base64 = "";
        try {
            byte[] data = str.getBytes("UTF-8");
            base64 = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            base64 = "";
        }
        return base64;
    }

    @Override
    public int compareTo(Message message) {
        return this.id - message.id;
    }

    /**
     * Creates an outgoing message from the logged-in user to userId, so MqttChatA must already
     * hold a logged user. The message gets a new tag, state SENDING and a sent date in whole
     * seconds, so 5999 ms gives "5". The id stays 0 until it is set.
     */
    public Message(int userId, String message, int type, String parameter1, String parameter2, String parameter3, String parameter4, String parameter5) {
        setFrom(MqttChatA.getInstance().getLoggedUser().getUserId());
        setTo(userId);
        setMessage(message);
        this.type           = type;
        this.tag 			= generateTAG();
        this.parameter1     = parameter1;
        this.parameter2     = parameter2;
        this.parameter3     = parameter3;
        this.parameter4     = parameter4;
        this.parameter5     = parameter5;
        this.state          = SENDING;
        setSentDate(String.valueOf(System.currentTimeMillis()/1000));
    }

    /**
     * Rebuilds a message with a given id and tag and puts it in state SENDING; unlike the other
     * constructor, it leaves the sent date null.
     */
    public Message(int from, int to, int id, String message, int type, String tag, String parameter1, String parameter2, String parameter3, String parameter4, String parameter5) {
        setFrom(from);
        setTo(to);
        setMessage(message);
        this.type           = type;
        this.id 			= id;
        this.tag 			= tag;
        this.parameter1     = parameter1;
        this.parameter2     = parameter2;
        this.parameter3     = parameter3;
        this.parameter4     = parameter4;
        this.parameter5     = parameter5;
        this.state          = SENDING;
    }
}
