package com.ixlatra.service.ui.message;

/** File versions found in an archive. */
public class SearchFileVersionsResultMessage extends AFileVersionsResultMessage {
    private static final long serialVersionUID = 1173207372L;
}
