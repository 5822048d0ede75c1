/*
 * Describes the location of an authority server, extended from Location, with the credentials,
 * display flags and transport key used to register with it. Passwords come in two forms: the raw
 * password, which is the only one serialized, and an optional transformed password that
 * getPassword prefers when set. isMissingParam and isAutoRegister read the credentials to decide
 * whether registration can proceed, treating ${...} placeholders as unresolved. toProtobuf and
 * fromProtobuf map the fields to and from a LegacyAuthorityLocation message, and the Location part
 * is delegated to the parent class.
 */
package com.ixlatra.common;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.messaging.Location;
import com.renrilin.protos.api.IProtobufSerializable;
import com.renrilin.protos.api.ProtoException;
import com.renrilin.protos.shared.common.CoreStructure;
import com.renrilin.protos.shared.legacy.LegacyStructure;
import com.renrilin.utils.LangUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import java.io.Serializable;

/**
 * AuthorityLocation - Location of an authority server together with the
 * credentials used to register with it.
 */
public class AuthorityLocation extends Location implements Serializable, IProtobufSerializable {
	
	private static final long serialVersionUID = -6191889175835901874L;
	private String registrationKey;
    private String username;
    private String password;
    /** used in place of the raw password when set */
    private String transformedPassword;

    private boolean hideAddress;
    private boolean isLocked;
    private String secondaryAddress;
    /**
     * Written to protobuf as the raw bytes from array(); an empty byte field read back becomes
     * null, so a missing key round-trips as null.
     */
    private X509PublicKey transportPublicKey;

    /**
     * A port of zero from the parent constructor is treated as unset and replaced with 443; an
     * explicit non-zero port is kept.
     */
    public AuthorityLocation() {
        super();
        if (getPort() == 0)
            setPort(443);
    }

    public AuthorityLocation(String fullAddress) {
        super(fullAddress);
        if (getPort() == 0)
            setPort(443);
    }

    public String getSecondaryAddress() {
		return secondaryAddress;
	}

	public void setSecondaryAddress(String secondaryAddress) {
		this.secondaryAddress = secondaryAddress;
	}

	public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRawPassword() {
        return password;
    }

    /**
     * Returns transformedPassword when LangUtils.hasValue accepts it, otherwise the raw password;
     * getRawPassword bypasses this choice.
     */
    public String getPassword() {
        if (LangUtils.hasValue(transformedPassword)) {
            return transformedPassword;
        }

        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTransformedPassword(String transformedPassword) {
        this.transformedPassword = transformedPassword;
    }

    public String getRegistrationKey() {
        return registrationKey;
    }

    public void setRegistrationKey(String registrationKey) {
        this.registrationKey = registrationKey;
    }

    /**
     * Username "${user}" makes this true; password "${deferred}" matches the placeholder pattern
     * but is excused because isPasswordDeferred is true, so only other placeholders in the
     * effective password count.
     */
    public boolean isMissingParam() {
        boolean missing = isMissingParam(username);
        // '${deferred}' is a value meaning there are no parameters
        missing |= isMissingParam(getPassword()) && !isPasswordDeferred();
        return missing;
    }

    /**
     * True only for a value that has a value and contains a ${...} sequence anywhere, e.g.
     * "abc${x}def"; null or plain text gives false.
     */
    public static boolean isMissingParam(String value) {
        return LangUtils.hasValue(value) && value.matches(".*\\$\\{.*\\}.*");
    }

    /**
     * Checks the raw password, not the transformed one, and ignores case, so "${DEFERRED}" also
     * counts as deferred.
     */
    public boolean isPasswordDeferred() {
        if (!LangUtils.hasValue(password))
            return false;
        return password.equalsIgnoreCase("${deferred}");
    }

    /**
     * Requires username, effective password and registration key all to have values; a transformed
     * password alone satisfies the password part.
     */
    public boolean isAutoRegister() {
        boolean auto = LangUtils.hasValue(username);
        auto &= LangUtils.hasValue(getPassword());
        auto &= LangUtils.hasValue(registrationKey);
        return auto;
    }

    public X509PublicKey getTransportPublicKey() {
        return transportPublicKey;
    }

    public void setTransportPublicKey(X509PublicKey transportPublicKey) {
        this.transportPublicKey = transportPublicKey;
    }

    /**
     * Builds the copy from the full address, so the constructor's port defaulting runs again; the
     * transport key object is shared by reference, not duplicated.
     */
    public static AuthorityLocation copy(AuthorityLocation oldLoc) {
        AuthorityLocation newLoc = new AuthorityLocation(oldLoc.getFullAddress());
        newLoc.setRegistrationKey(oldLoc.getRegistrationKey());
        newLoc.setUsername(oldLoc.getUsername());
        newLoc.setPassword(oldLoc.getRawPassword());
        newLoc.transformedPassword = oldLoc.transformedPassword;
        newLoc.setHideAddress(oldLoc.isHideAddress());
        newLoc.setTransportPublicKey(oldLoc.getTransportPublicKey());
        return newLoc;
    }

    @Override
	public boolean equals(Object obj) {
        // Objects that are not AuthorityLocation get the parent's result unchanged; otherwise
        // secondary addresses must also compare equal through LangUtils.compare.
        boolean equals = super.equals(obj);
        if (equals && obj instanceof AuthorityLocation) {
            String thisSecondary = getSecondaryAddress();
            String otherSecondary = ((AuthorityLocation) obj).getSecondaryAddress();
            equals = LangUtils.compare(thisSecondary, otherSecondary, false) == 0;
        }
        return equals;
    }

    @Override
	public String toString() {
        StringBuffer buffer = new StringBuffer();
        // hashCode in the prefix distinguishes instances in logs; the password and key are never
        // printed in clear.
        buffer.append(getClass().getSimpleName()).append("@").append(hashCode()).append("[ ");
        buffer.append("location=").append(getFullAddress());
        if (LangUtils.hasValue(secondaryAddress)) {
            buffer.append(", secondaryAddress=").append(secondaryAddress);
        }
        if (LangUtils.hasValue(getUsername())) {
            buffer.append(", username=").append(getUsername());
        }
        // The password is masked and only the deferred marker is shown. The registration key below
        // is masked as well.
        if (LangUtils.hasValue(getRawPassword())) {
            if (isPasswordDeferred()) {
                buffer.append(", password=deferred");
            }
            else {
                buffer.append(", password=****");
            }
        }
        if (LangUtils.hasValue(getRegistrationKey())) {
            buffer.append(", registrationKey=****");
        }
        buffer.append(", hideAddress=").append(isHideAddress());
        buffer.append(", isLocked=").append(isLocked());
        if (transportPublicKey != null) {
            buffer.append(", transportPublicKey=").append(transportPublicKey);
        }
        buffer.append(" ]");
        return buffer.toString();
    }

    public void setHideAddress(boolean hideAddress) {
        this.hideAddress = hideAddress;
    }

    public boolean isHideAddress() {
        return hideAddress;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    @Override
    public Message toProtobuf() {
        // Protobuf builder setters reject null, so each optional string is set only when non-null
        // and otherwise left unset.
        LegacyStructure.LegacyAuthorityLocation.Builder b = LegacyStructure.LegacyAuthorityLocation.newBuilder();
        b.setLocation((CoreStructure.Location) super.toProtobuf());
        if (secondaryAddress != null) {
            b.setSecondaryAddress(secondaryAddress);
        }
        if (registrationKey != null) {
            b.setRegistrationKey(registrationKey);
        }
        if (username != null) {
            b.setUserName(username);
        }
        // Only the raw password is serialized; transformedPassword and isLocked are not part of
        // the message.
        if (password != null) {
            b.setPassword(password);
        }
        b.setHideAddress(hideAddress);
        if (transportPublicKey != null) {
            b.setTransportPublicKey(ByteString.copyFrom(transportPublicKey.array()));
        }
        assert b.isInitialized();
        return b.build();
    }

    @Override
    public void fromProtobuf(Message message) throws ProtoException {
        // The instanceof test alone also rejects null; any other message type fails here before
        // the parent Location is read.
        if (message == null || !(message instanceof LegacyStructure.LegacyAuthorityLocation)) {
            throw new ProtoException("Could not deserialize User. The incoming protobuf message is invalid.");
        }
        LegacyStructure.LegacyAuthorityLocation incomingAuthLoc = (LegacyStructure.LegacyAuthorityLocation) message;
        super.fromProtobuf(incomingAuthLoc.getLocation());
        // Unset string fields come back as the field's default value rather than null, so a null
        // written by toProtobuf is not restored as null.
        this.setSecondaryAddress(incomingAuthLoc.getSecondaryAddress());
        this.setRegistrationKey(incomingAuthLoc.getRegistrationKey());
        this.setUsername(incomingAuthLoc.getUserName());
        this.setPassword(incomingAuthLoc.getPassword());
        this.setHideAddress(incomingAuthLoc.getHideAddress());
        this.setTransportPublicKey(incomingAuthLoc.getTransportPublicKey().isEmpty() ? null : new X509PublicKey(incomingAuthLoc.getTransportPublicKey().toByteArray()));
    }
}
