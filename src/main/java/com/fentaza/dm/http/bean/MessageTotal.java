/*
 * Holds message counts: an overall total and a map from a type key to its count. The nested
 * TypeTotalMapBean offers the same kind of per-type counts as four fixed int fields.
 */
package com.fentaza.dm.http.bean;

import java.util.Map;

public class MessageTotal {
    /**
     * Integer values, so get on a key that is absent returns null, and unboxing that into an int
     * throws NullPointerException.
     */
    private Map<String, Integer> type_total_map;
    /**
     * Set on its own; no code here keeps it equal to the sum of the map's values.
     */
    private int total;

    public Map<String, Integer> getType_total_map() {
        return type_total_map;
    }

    public void setType_total_map(Map<String, Integer> type_total_map) {
        this.type_total_map = type_total_map;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class TypeTotalMapBean {
        /**
         * Field names start with a capital letter; the accessors still follow get plus the name.
         */
        private int MessageTypeTrade;
        private int MessageTypePerson;
        private int MessageTypeCash;
        private int MessageTypeSystem;

        public int getMessageTypeTrade() {
            return MessageTypeTrade;
        }

        public void setMessageTypeTrade(int MessageTypeTrade) {
            this.MessageTypeTrade = MessageTypeTrade;
        }

        public int getMessageTypePerson() {
            return MessageTypePerson;
        }

        public void setMessageTypePerson(int MessageTypePerson) {
            this.MessageTypePerson = MessageTypePerson;
        }

        public int getMessageTypeCash() {
            return MessageTypeCash;
        }

        public void setMessageTypeCash(int MessageTypeCash) {
            this.MessageTypeCash = MessageTypeCash;
        }

        public int getMessageTypeSystem() {
            return MessageTypeSystem;
        }

        public void setMessageTypeSystem(int MessageTypeSystem) {
            this.MessageTypeSystem = MessageTypeSystem;
        }
    }
}
