package com.ixlatra.service.ui.message;

/** File versions found in an archive. */
public class GetChildrenFileVersionsResultMessage extends AFileVersionsResultMessage {
    private static final long serialVersionUID = 1085360936L;
}
