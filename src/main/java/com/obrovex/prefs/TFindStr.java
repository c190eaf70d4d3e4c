package com.obrovex.prefs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search strings entered in this session.
 */
public class TFindStr implements Serializable {
    public ArrayList<String> str = new ArrayList<>();
}
