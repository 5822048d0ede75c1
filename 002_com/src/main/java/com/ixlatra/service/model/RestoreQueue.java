package com.ixlatra.service.model;

/**
 * Model part the UI watches for restore jobs; told when the computers restores can use change.
 */
public class RestoreQueue extends Model {
    private static final long serialVersionUID = 3370284158742259416L;
}
