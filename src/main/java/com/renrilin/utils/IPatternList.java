package com.renrilin.utils;

import java.util.List;

/**
 * A list of regular expression patterns.
 */
public interface IPatternList {

    int size();

    List<String> getPatternStrings();

    Object clone();
}
