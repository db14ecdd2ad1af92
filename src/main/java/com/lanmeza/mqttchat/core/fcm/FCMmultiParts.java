package com.lanmeza.mqttchat.core.fcm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects FCM payload parts that share a tag and joins them once all of them have arrived. Parts
 * of several tags may be held at once.
 */
public class FCMmultiParts {

    private List<FCMPart> fcmMessages = new ArrayList<>();

    /**
     * Obtenir le nbr des parties du tag
     *
     * @param tag le tag du message
     * @return le nombre de parties recues
     */
    private int getPartsCount(int tag) {
        int count = 0;
        if (getFcmMessages().size() > 0) {
            for (FCMPart fcmMessage : getFcmMessages()) {
                if (fcmMessage.getTag() == tag) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    /**
     * Supprimer les parties du tag
     *
     * @param tag le tag du message
     */
    private void removePartsByTag(int tag) {
        if (getFcmMessages().size() > 0) {
            Iterator<FCMPart> iterator = getFcmMessages().iterator();
            while (iterator.hasNext()) {
                FCMPart myPart = iterator.next();
                if (myPart.getTag() == tag) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Tri par number
     */
    private void sort() {
        Collections.sort(getFcmMessages(), new Comparator<FCMPart>() {
            @Override
            public int compare(FCMPart p1, FCMPart p2) {
                // Orders every held part by its mn number, so each tag's parts are concatenated in
                // that order even when tags are interleaved.
                return Integer.valueOf(p1.getNumber()).compareTo(p2.getNumber());
            }
        });
    }

    /**
     * assembleFCMParts le parties dont le tag est le mme
     *
     * @param tag le tag du message
     * @return le contenu assemble
     */
    public String assembleFCMParts(int tag) {
        String fcmResponse = "";

        if (getFcmMessages().size() > 0) {
            for (FCMPart fcmMessage : getFcmMessages()) {
                if (fcmMessage.getTag() == tag) {
                    // For example, parts numbered 0, 1 and 2 with contents "ab", "cd" and "e" give
                    // "abcde", whatever order they arrived in.
                    fcmResponse = fcmResponse + fcmMessage.getContent();
                }
            }
        }

        // Supprimer les parties
        removePartsByTag(tag);

        // An empty string when no part carries the tag. The tag's parts are gone afterwards, so a
        // tag is assembled only once.
        return fcmResponse;
    }


    //Sert a checkMultiParts les parties d'un FCM.
    public String checkMultiParts(Map<String, String> fcmMessage) {
        String assembledParts = null;
        try {
            JSONObject dataInfo = new JSONObject(fcmMessage.get("di"));
            String data = fcmMessage.get("dd");
            int tag = dataInfo.getInt("tag");
            int total = dataInfo.getInt("mt");
            int number = dataInfo.getInt("mn");
            // Enregister la part dans une liste
            boolean alreadyHeld = false;
            for (FCMPart part : getFcmMessages()) {
                if (part.getTag() == tag && part.getNumber() == number) {
                    alreadyHeld = true;
                    break;
                }
            }
            if (!alreadyHeld) {
                getFcmMessages().add(new FCMPart(tag, number, data));
            }
            sort();
            // Verifiquer si il y a les autres parties
            int parts_count = getPartsCount(tag);
            // A repeated part number is held only once, so a tag completes when mt distinct
            // parts are held.
            if (total == parts_count) {
                assembledParts = assembleFCMParts(tag);
            }
        } catch (JSONException e) {
            // Erreure, multipart
            e.printStackTrace();
            // Null both for a malformed part and while parts are still missing; callers cannot
            // tell the two apart.
            return null;
        }
        return assembledParts;
    }


    public List<FCMPart> getFcmMessages() {
        return fcmMessages;
    }
}
