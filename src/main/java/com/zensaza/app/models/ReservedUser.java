package com.zensaza.app.models;

/**
 * The user who reserved another one, sent with the same JSON names as any user.
 */
public class ReservedUser extends UserA {

    public String getSurname() {
        return getSurName();
    }
}
