/*
 * SQLite store for the chat's contacts and messages, where every row is scoped by the logged-in
 * user's id (the session), so data for several accounts can sit in one database. The contacts
 * table holds each contact's profile plus a copy of the latest message exchanged with them. The
 * messages table holds the full history per channel, meaning per session and contact pair. A sync
 * pass needs a set order: resetSyncField clears A for the session, then addContact or
 * updateContact set A back to 1 for each contact still present, and getNotAAll returns those left
 * at 0. Messages are stored with a direction flag that the readers use to rebuild the from and to
 * ids.
 */
package com.lanmeza.mqttchat.core.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmeza.mqttchat.Config;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.messenger.Contact;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.core.messenger.User;
import com.lanmeza.mqttchat.core.presence.Presence;

import java.util.ArrayList;
import java.util.List;

/**
 * Database Class:
 * Its a SQLite Db used to Store contacts and messages.
 *
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes onUpgrade run on existing installs, which drops both tables, so
     * every stored contact and message is lost.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "mqttchat_db";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_MESSAGES = "messages";
    /**
     * Together with KEY_SESSIONID this forms the contacts primary key, so the same contact can be
     * stored once per logged-in account.
     */
    private static final String KEY_UID = "userid";
    private static final String KEY_NAME = "name";
    private static final String KEY_SURNAME = "surname";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_AVATARLINK = "avatar_link";
    private static final String KEY_LOCKED = "locked";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_SESSIONID = "sessionUserId";
    /**
     * KEY_FID, KEY_TOID, KEY_MESID, KEY_MESMES and KEY_MTYPE are also contacts columns, where they
     * hold a copy of that contact's last message.
     */
    private static final String KEY_FID = "f_id";
    private static final String KEY_TOID = "t_id";
    private static final String KEY_MESID = "m_id";
    private static final String KEY_MESMES = "m_m";
    private static final String KEY_MESSD = "m_sd";
    private static final String KEY_MESR = "m_r";
    private static final String KEY_MESRD = "m_rd";
    private static final String KEY_MESTYP = "m_t";
    private static final String KEY_MESP1 = "m_p1";
    private static final String KEY_MESP2 = "m_p2";
    private static final String KEY_MESP3 = "m_p3";
    private static final String KEY_MESP4 = "m_p4";
    private static final String KEY_MESP5 = "m_p5";
    /**
     * Direction flag: 1 means the session user sent the message, 2 means it was received; it
     * decides whether m_cid is the receiver or the sender.
     */
    private static final String KEY_MESDIR = "m_dir";
    private static final String KEY_MESUID = "m_uid";
    private static final String KEY_MESCID = "m_cid";
    private static final String KEY_MTYPE = "m_type";
    /**
     * KEY_MID and KEY_MM carry the same names as KEY_MESID and KEY_MESMES, so both pairs address
     * the same m_id and m_m columns.
     */
    private static final String KEY_MID = "m_id";
    private static final String KEY_MM = "m_m";
    private static final String KEY_AUTID = "id";
    /**
     * Sync mark on contacts: addContact and updateContact write 1, resetSyncField writes 0, and
     * getNotAAll selects rows still at 0.
     */
    private static final String KEY_A = "A";

    // Db functions

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // m_id defaults to 0, so a contact inserted without a last message reads back with id 0,
        // which getAllContacts treats as having no last message.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_UID + " INTEGER ," + KEY_NAME + " TEXT,"
                + KEY_SURNAME + " TEXT," + KEY_GENDER + " INTEGER," + KEY_AVATARLINK + " TEXT,"
                + KEY_LOCKED + " INTEGER," + KEY_TIMESTAMP + " INTEGER," + KEY_SESSIONID + " INTEGER," + KEY_A + " INTEGER,"
                + KEY_FID + " INTEGER," + KEY_TOID + " INTEGER," + KEY_MESID + " INTEGER DEFAULT 0,"
                + KEY_MESMES + " TEXT," + KEY_MTYPE + " INTEGER," + "PRIMARY KEY (" + KEY_UID + "," + KEY_SESSIONID + "))";
        db.execSQL(CREATE_CONTACTS_TABLE);
        // UNIQUE(m_id, m_cid) ON CONFLICT REPLACE makes an insert of an existing message id for
        // the same contact replace the old row with a new autoincrement id instead of failing;
        // m_uid is not part of this key.
        String CREATE_MESSAGES_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
                + KEY_AUTID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_MESID + " INTEGER ,"
                + KEY_MESDIR + " INTEGER," + KEY_MESMES + " TEXT," + KEY_MESSD + " INTEGER," + KEY_MESR + " INTEGER,"
                + KEY_MESRD + " INTEGER," + KEY_MESTYP + " INTEGER," + KEY_MESP1 + " TEXT,"
                + KEY_MESP2 + " TEXT," + KEY_MESP3 + " TEXT," + KEY_MESP4 + " TEXT,"
                + KEY_MESP5 + " TEXT," + KEY_MESCID + " INTEGER," + KEY_MESUID + " INTEGER"
                + ",UNIQUE(" + KEY_MESID + ", " + KEY_MESCID + ") ON CONFLICT REPLACE)";
        db.execSQL(CREATE_MESSAGES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Messages are dropped before contacts, then both are rebuilt empty through onCreate;
        // nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(db);
    }

    // Contacts Table Functions

    public int updateContact(int userSessionId, Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getUser().getName());
        values.put(KEY_SURNAME, contact.getUser().getSurName());
        values.put(KEY_GENDER, contact.getUser().getGender());
        values.put(KEY_AVATARLINK, contact.getUser().getAvatarLink());
        values.put(KEY_TIMESTAMP, contact.getUser().getTimestamp());
        values.put(KEY_LOCKED, contact.isLocked() ? 1 : 0);
        values.put(KEY_A, 1);
        if (contact.getLastMessage() != null) {
            values.put(KEY_FID, contact.getLastMessage().getFrom());
            values.put(KEY_TOID, contact.getLastMessage().getTo());
            values.put(KEY_MID, contact.getLastMessage().getId());
            values.put(KEY_MM, contact.getLastMessage().getMessage());
            values.put(KEY_MTYPE, contact.getLastMessage().getType());
        }
        return db.update(TABLE_CONTACTS, values, KEY_UID + " = ? AND " + KEY_SESSIONID + " = ?", new String[]{String.valueOf(contact.getUser().getUserId()), String.valueOf(userSessionId)});
    }

    /**
     * Touches only the last-message columns and leaves A as it is; when the contact has no last
     * message it returns 0 without opening an update.
     */
    public int updateContactLastMessage(int userSessionId, Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (contact.getLastMessage() != null) {
            values.put(KEY_FID, contact.getLastMessage().getFrom());
            values.put(KEY_TOID, contact.getLastMessage().getTo());
            values.put(KEY_MID, contact.getLastMessage().getId());
            values.put(KEY_MM, contact.getLastMessage().getMessage());
            values.put(KEY_MTYPE, contact.getLastMessage().getType());
            return db.update(TABLE_CONTACTS, values, KEY_UID + " = ? AND " + KEY_SESSIONID + " = ?", new String[]{String.valueOf(contact.getUser().getUserId()), String.valueOf(userSessionId)});
        }
        return 0;
    }

    /**
     * Plain insert: if a row with the same user id and session already exists, the primary key
     * makes it fail, and SQLiteDatabase.insert reports that with -1 rather than throwing, so
     * stored contacts go through updateContact instead.
     */
    public void addContact(int userSessionId, Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_UID, contact.getUser().getUserId());
        values.put(KEY_NAME, contact.getUser().getName());
        values.put(KEY_SURNAME, contact.getUser().getSurName());
        values.put(KEY_GENDER, contact.getUser().getGender());
        values.put(KEY_AVATARLINK, contact.getUser().getAvatarLink());
        values.put(KEY_LOCKED, contact.isLocked() ? 1 : 0);
        values.put(KEY_TIMESTAMP, contact.getUser().getTimestamp());
        values.put(KEY_SESSIONID, userSessionId);
        values.put(KEY_A, 1);
        if (contact.getLastMessage() != null) {
            values.put(KEY_FID, contact.getLastMessage().getFrom());
            values.put(KEY_TOID, contact.getLastMessage().getTo());
            values.put(KEY_MID, contact.getLastMessage().getId());
            values.put(KEY_MM, contact.getLastMessage().getMessage());
            values.put(KEY_MTYPE, contact.getLastMessage().getType());
        }
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    /**
     * Removes only the contact row; that channel's messages stay until deleteChannel is called.
     * The same Contact object passed in is returned.
     */
    public Contact deleteContact(int userSessionId, Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_UID + " = ? AND " + KEY_SESSIONID + " = ?", new String[]{String.valueOf(contact.getUser().getUserId()), String.valueOf(userSessionId)});
        db.close();
        return contact;
    }

    /**
     * Builds one Contact per stored row of the session. Presence is not stored, so each user
     * starts OFFLINE, and the timestamp column is read as an int and turned into text.
     */
    public List<Contact> getAllContacts(int userSessionId) {
        List<Contact> cts = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE " + KEY_SESSIONID + "=" + userSessionId;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setLocked(cursor.getInt(cursor.getColumnIndex(KEY_LOCKED)) == 1);
                User cts1 = new User();
                cts1.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_UID)));
                cts1.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                cts1.setSurName(cursor.getString(cursor.getColumnIndex(KEY_SURNAME)));
                cts1.setGender(cursor.getInt(cursor.getColumnIndex(KEY_GENDER)));
                cts1.setAvatarLink(cursor.getString(cursor.getColumnIndex(KEY_AVATARLINK)));
                cts1.setStatus(Presence.OFFLINE);
                cts1.setTimestamp(cursor.getInt(cursor.getColumnIndex(KEY_TIMESTAMP)) + "");
                contact.setUser(cts1);
                // A last message is only rebuilt when its stored id is above 0 (the column
                // default), and it is marked read because it comes from local storage.
                if (cursor.getInt(cursor.getColumnIndex(KEY_MESID)) > 0) {
                    Message msg = new Message(cursor.getInt(cursor.getColumnIndex(KEY_FID)), cursor.getInt(cursor.getColumnIndex(KEY_TOID)), cursor.getInt(cursor.getColumnIndex(KEY_MESID)), cursor.getString(cursor.getColumnIndex(KEY_MESMES)), cursor.getInt(cursor.getColumnIndex(KEY_MTYPE)), "", "", "", "", "", "");
                    msg.setRead(true);
                    contact.setLastMessage(msg);
                }
                cts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cts;
    }

    /**
     * Counts by fetching every matching row and taking the cursor's row count.
     */
    public int getContactsCount(int userSessionId) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS + " where " + KEY_SESSIONID + " = " + userSessionId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Starts a sync pass and returns how many contacts of the session were reset; rows confirmed
     * afterwards get A back to 1.
     */
    public int resetSyncField(int userSessionId) {
        // clear the A field of all contacts of the session
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_A, 0);
        return db.update(TABLE_CONTACTS, values, KEY_SESSIONID + " = ?",
                new String[]{String.valueOf(userSessionId)});
    }

    /**
     * Returns the session's contacts whose A is still 0, meaning not re-marked since the last
     * resetSyncField. They are built without a status or last message.
     */
    public List<Contact> getNotAAll(int userSessionId) {
        List<Contact> cts = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE " + KEY_SESSIONID + "=" + userSessionId + " and " + KEY_A + "=0";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setLocked(cursor.getInt(cursor.getColumnIndex(KEY_LOCKED)) == 1);
                User cts1 = new User();
                cts1.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_UID)));
                cts1.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                cts1.setSurName(cursor.getString(cursor.getColumnIndex(KEY_SURNAME)));
                cts1.setGender(cursor.getInt(cursor.getColumnIndex(KEY_GENDER)));
                cts1.setAvatarLink(cursor.getString(cursor.getColumnIndex(KEY_AVATARLINK)));
                cts1.setTimestamp(cursor.getInt(cursor.getColumnIndex(KEY_TIMESTAMP)) + "");
                contact.setUser(cts1);
                cts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cts;
    }

    // Messages Table Functions

    public void saveMessage(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESID, message.getId());
        values.put(KEY_MESSD, message.getSentDate());
        values.put(KEY_MESR, message.isRead() ? 1 : 0);
        values.put(KEY_MESMES, message.getMessage());
        values.put(KEY_MESTYP, message.getType());
        values.put(KEY_MESP1, message.getParameter1());
        values.put(KEY_MESP2, message.getParameter2());
        values.put(KEY_MESP3, message.getParameter3());
        values.put(KEY_MESP4, message.getParameter4());
        values.put(KEY_MESP5, message.getParameter5());
        // The session id is read from the logged-in user at save time. Example: logged user 7
        // sending to 12 stores m_dir 1 and m_cid 12; a message from 12 to 7 stores m_dir 2 and
        // m_cid 12, so both land in the same channel (m_uid 7, m_cid 12).
        int uid = MqttChatA.getInstance().getLoggedUser().getUserId();
        if (message.getFrom() == uid) {
            values.put(KEY_MESDIR, 1);
            values.put(KEY_MESCID, message.getTo());
        } else {
            values.put(KEY_MESDIR, 2);
            values.put(KEY_MESCID, message.getFrom());
        }
        values.put(KEY_MESUID, uid);
        // Because of the unique key on (m_id, m_cid), saving a message id already stored for this
        // contact replaces the earlier row.
        db.insert(TABLE_MESSAGES, null, values);
        db.close();
    }

    /**
     * Stores the read flag and read date, matching rows by m_id alone, so any row with that id in
     * any channel or session is updated; returns the count changed.
     */
    public int saveRead(Message message) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESR, message.isRead() ? 1 : 0);
        values.put(KEY_MESRD, message.getRead_date());
        return db.update(TABLE_MESSAGES, values, KEY_MESID + " = ?",
                new String[]{String.valueOf(message.getId())});
    }

    /**
     * Marks every message of the channel read in both directions; the read date is left untouched.
     */
    public int saveAllRead(int sid, int cid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESR, 1);
        return db.update(TABLE_MESSAGES, values, KEY_MESUID + "= ? AND " + KEY_MESCID + " =?",
                new String[]{String.valueOf(sid), String.valueOf(cid)});
    }

    /**
     * Marks read all messages of the channel whose id is at most mesId. Example: mesId 40 flags
     * ids 1 to 40, leaves 41 and up unchanged.
     */
    public int saveBlocRead(int sid, int cid, int mesId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESR, 1);
        return db.update(TABLE_MESSAGES, values, KEY_MESUID + "= ? AND " + KEY_MESCID + " = ? And " + KEY_MESID + "<= ?",
                new String[]{String.valueOf(sid), String.valueOf(cid), String.valueOf(mesId)});
    }

    /**
     * Counts rows with a non-null m_id in the channel; returns 0 if the cursor yields no row.
     */
    public int getMessageCount(int sessionId, int contactId) {
        String countQuery = "SELECT  count(" + KEY_MESID + ") as c FROM " + TABLE_MESSAGES + " WHERE " + KEY_MESCID + "=" + contactId + " and " + KEY_MESUID + "=" + sessionId;
        int r = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()) {
            r = cursor.getInt(cursor.getColumnIndex("c"));
        }
        cursor.close();
        return r;
    }

    /**
     * Returns up to count messages of the channel with the highest ids, newest first. Dates are
     * read as ints and turned into text, and a missing read date comes back as "0".
     */
    public List<Message> getLastMessages(int sessionId, int contactId, int count) {
        List<Message> msgs = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE " + KEY_MESCID + "=" + contactId + " and " + KEY_MESUID + "=" + sessionId + " order by " + KEY_MESID + " desc limit " + count;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Message msg = new Message();
                msg.setId(cursor.getInt(cursor.getColumnIndex(KEY_MESID)));
                msg.setSentDate(cursor.getInt(cursor.getColumnIndex(KEY_MESSD)) + "");
                msg.setRead((cursor.getInt(cursor.getColumnIndex(KEY_MESR)) == 1));
                msg.setRead_date(cursor.getInt(cursor.getColumnIndex(KEY_MESRD)) + "");
                msg.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESMES)));
                msg.setType(cursor.getInt(cursor.getColumnIndex(KEY_MESTYP)));
                msg.setParameter1(cursor.getString(cursor.getColumnIndex(KEY_MESP1)));
                msg.setParameter2(cursor.getString(cursor.getColumnIndex(KEY_MESP2)));
                msg.setParameter3(cursor.getString(cursor.getColumnIndex(KEY_MESP3)));
                msg.setParameter4(cursor.getString(cursor.getColumnIndex(KEY_MESP4)));
                msg.setParameter5(cursor.getString(cursor.getColumnIndex(KEY_MESP5)));
                // Rebuilds sender and receiver from the direction: for 1 the session user is the
                // sender, otherwise the contact is.
                if (cursor.getInt(cursor.getColumnIndex(KEY_MESDIR)) == 1) {
                    msg.setTo(cursor.getInt(cursor.getColumnIndex(KEY_MESCID)));
                    msg.setFrom(cursor.getInt(cursor.getColumnIndex(KEY_MESUID)));
                } else {
                    msg.setFrom(cursor.getInt(cursor.getColumnIndex(KEY_MESCID)));
                    msg.setTo(cursor.getInt(cursor.getColumnIndex(KEY_MESUID)));
                }
                // Every message loaded from storage gets state 2.
                msg.setState(2);
                msgs.add(msg);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return msgs;
    }

    /**
     * Pages backwards from begin, which is excluded. Example: begin 50 and count 20 returns at
     * most 20 messages with ids 49 downwards, newest first; the lowest id returned is the next
     * begin.
     */
    public List<Message> getBlocMessages(int sessionId, int contactId, int begin, int count) {
        List<Message> msgs = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MESSAGES + " WHERE " + KEY_MESCID + "=" + contactId + " and " + KEY_MESUID + "=" + sessionId + " and " + KEY_MESID + "<" + begin + " order by " + KEY_MESID + " desc limit " + count;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Message msg = new Message();
                msg.setId(cursor.getInt(cursor.getColumnIndex(KEY_MESID)));
                msg.setSentDate(cursor.getInt(cursor.getColumnIndex(KEY_MESSD)) + "");
                msg.setRead((cursor.getInt(cursor.getColumnIndex(KEY_MESR)) == 1));
                msg.setRead_date(cursor.getInt(cursor.getColumnIndex(KEY_MESRD)) + "");
                msg.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESMES)));
                msg.setType(cursor.getInt(cursor.getColumnIndex(KEY_MESTYP)));
                msg.setParameter1(cursor.getString(cursor.getColumnIndex(KEY_MESP1)));
                msg.setParameter2(cursor.getString(cursor.getColumnIndex(KEY_MESP2)));
                msg.setParameter3(cursor.getString(cursor.getColumnIndex(KEY_MESP3)));
                msg.setParameter4(cursor.getString(cursor.getColumnIndex(KEY_MESP4)));
                msg.setParameter5(cursor.getString(cursor.getColumnIndex(KEY_MESP5)));
                if (cursor.getInt(cursor.getColumnIndex(KEY_MESDIR)) == 1) {
                    msg.setTo(cursor.getInt(cursor.getColumnIndex(KEY_MESCID)));
                    msg.setFrom(cursor.getInt(cursor.getColumnIndex(KEY_MESUID)));
                } else {
                    msg.setFrom(cursor.getInt(cursor.getColumnIndex(KEY_MESCID)));
                    msg.setTo(cursor.getInt(cursor.getColumnIndex(KEY_MESUID)));
                }
                msg.setState(2);
                msgs.add(msg);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return msgs;
    }

    /**
     * Trims a channel to its newest Config.MaxMessageHistoryDb + 1 messages by id. Counts at or
     * below that limit return early after logging 0.
     */
    public void cleanMessage(int sessionId, int contactId) {
        int min = 0;
        int mCount = getMessageCount(sessionId, contactId);
        if (mCount <= (Config.MaxMessageHistoryDb + 1)) {
            MqttChatA.getInstance().debugSYNC(true, "CLEAN DB " + "MAX MESSAGES BY CONTACT" + " : " + 0);
            return;
        }
        int maxW = Config.MaxMessageHistoryDb;
        // LIMIT maxW,1 skips the maxW newest ids and reads the next one. Example: maxW 100 and ids
        // 1 to 150 give min 50.
        String selectQuery = "SELECT " + KEY_MESID + " FROM " + TABLE_MESSAGES + "  WHERE " + KEY_MESCID + "=" + contactId + " and " + KEY_MESUID + "=" + sessionId + " ORDER BY " + KEY_MESID + " DESC LIMIT  " + maxW + ",1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            min = cursor.getInt(cursor.getColumnIndex(KEY_MESID));
        }
        cursor.close();
        db = this.getWritableDatabase();
        // Deletes ids below min, so ids 50 to 150 (101 rows) stay. If the offset query found no
        // row, min stays 0.
        db.delete(TABLE_MESSAGES, KEY_MESID + "<" + min + " AND " + KEY_MESCID + "= ?  and " + KEY_MESUID + "= ?", new String[]{String.valueOf(contactId), String.valueOf(sessionId)});
        db.close();
    }

    /**
     * Removes the whole message history of the channel; the contact row and its copied last
     * message stay.
     */
    public void deleteChannel(int sessionId, int contactId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MESSAGES, KEY_MESUID + " = ? AND " + KEY_MESCID + " = ?", new String[]{String.valueOf(sessionId), String.valueOf(contactId)});
        db.close();
    }

}
