package com.ixlatra.common;

/** The kind of organization the client belongs to; the config stores the name. */
public enum OrgType {
    CONSUMER, BUSINESS, ENTERPRISE
}
