package com.ixlatra.service;

public interface CPServiceConstant {
    /** The scripts' variables file on a Mac, relative to the working folder. */
    String VARS_FILE_NAME_MAC = "bin/vars.sh";
}
