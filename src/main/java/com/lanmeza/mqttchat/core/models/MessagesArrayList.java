/*
 * Message list kept in ascending id order with id-0 messages last; every add(E) re-sorts the whole
 * list, and add_bloc_history merges a batch while skipping ids already present.
 */
package com.lanmeza.mqttchat.core.models;

import com.lanmeza.mqttchat.core.messenger.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * @hide
 */
public class MessagesArrayList<E> extends ArrayList<E> {

    /**
     * Id 0 never counts as present, so any number of id-0 messages can be added.
     */
    private boolean checkMessageIdExist(int id) {
        if (id == 0) return false;
        Iterator iterator = super.listIterator();
        while (iterator.hasNext()) {
            Message item = (Message) iterator.next();
            if (item.getId() > 0 && item.getId() == id) return true;
        }
        return false;
    }

    @Override
    public boolean add(E element) {
        boolean b = super.add(element);
        // Collections.sort is stable, so id-0 messages keep their insertion order among
        // themselves.
        this.sort();
        return b;
    }

    /**
     * With ids [3, 5, 0] and a batch [4, 5, 0]: 4 is added, 5 is skipped and 0 is added, giving
     * [3, 4, 5, 0, 0].
     */
    public void add_bloc_history(List<Message> messages) {
        if (messages.size() > 0) {
            for (Message message : messages) {
                if (!checkMessageIdExist(message.getId()))
                    this.add((E)message);
            }
        }
    }

    public void sort() {
        // messages without an id (0) go last
        Collections.sort((List<Message>) this, new Comparator<Message>() {
            @Override
            public int compare(Message p1, Message p2) {
                if (p1.getId() == 0) return p2.getId() == 0 ? 0 : 1;
                if (p2.getId() == 0) return -1;
                return Integer.valueOf(p1.getId()).compareTo(p2.getId());
            }
        });
    }
}
