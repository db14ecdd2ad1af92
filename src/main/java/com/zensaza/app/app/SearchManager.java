package com.zensaza.app.app;

import com.zensaza.app.models.Photo;
import com.zensaza.app.models.Relation;
import com.zensaza.app.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In-memory copies of the search lists, filled by their paging sources and read by the sliders
 * and viewers. A user changed on one screen is replaced here and announced with onUserUpdate.
 */
public class SearchManager {

    private final List<User> listUsers = new ArrayList<>();
    private final List<User> listTopUsers = new ArrayList<>();
    private final List<Photo> newPhotos = new ArrayList<>();
    private final List<Photo> topPhotos = new ArrayList<>();

    public List<User> getListUsers() {
        return listUsers;
    }

    public List<User> getListTopUsers() {
        return listTopUsers;
    }

    public List<Photo> getNewPhotos() {
        return newPhotos;
    }

    public List<Photo> getTopPhotos() {
        return topPhotos;
    }

    /**
     * Looks in the users list, then in the top users list; null when the user is in neither.
     */
    public User getUserByUserId(int userId) {
        for (User user : listUsers) if (user.getUserId() == userId) return user;
        for (User user : listTopUsers) if (user.getUserId() == userId) return user;
        return null;
    }

    public void updateUser(User user) {
        replace(listUsers, user);
        replace(listTopUsers, user);
        App.getInstance().fire(l -> l.onUserUpdate(user.getUserId()));
    }

    /**
     * Sets the relation (and its message, which may be null) of the cached copies of this user.
     */
    public void updateUserRelation(int userId, Relation.RELATION relation, String message) {
        for (List<User> list : Arrays.asList(listUsers, listTopUsers)) {
            for (User user : list) {
                if (user.getUserId() == userId) {
                    user.getRelation().setRelation(relation);
                    user.getRelation().setMessage(message);
                }
            }
        }
        App.getInstance().fire(l -> l.onUserUpdate(userId));
    }

    private static void replace(List<User> list, User user) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserId() == user.getUserId()) list.set(i, user);
        }
    }
}
