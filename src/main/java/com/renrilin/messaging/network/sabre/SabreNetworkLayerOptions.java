/*
 * Holds the immutable settings a Sabre layer is created from: socket options, a private key with
 * certificate, and a super-layer flag. They are filled in through the nested Builder, whose
 * build() requires socket options and a key, runs the socket options' own validate() and then
 * copies the values into final fields. The nested Config declares the properties for the Sabre
 * ports and for turning listening and outbound connections on.
 */
package com.renrilin.messaging.network.sabre;

import com.renrilin.pki.crypto.PKICryptoService;
import com.renrilin.pki.keystore.PrivateKeyAndCert;
import com.renrilin.utils.properties.BooleanProperty;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDefault;
import com.renrilin.utils.properties.PropertyDescription;
import com.google.common.base.Preconditions;

/**
 * Options used to create a SabreNetworkLayer: the socket options, the key and
 * certificate, and whether the layer is a super layer.
 */
public class SabreNetworkLayerOptions {

    /**
     * Both ports default to 0. The two outbound flags default to false, with a separate
     * PropertyDefault of true for the NOT_PRD cluster.
     */
    @PropertyContainer
    public static class Config {
        @Property(name = "c42.sabre.location.port", defaultValue = "0", requiresRestart = true)
        @PropertyDescription("Open port for sabre communication on the peer layer.")
        public static IntProperty SABRE_PORT = IntProperty.create();

        @Property(name = "c42.sabre.location.super.port", defaultValue = "0", requiresRestart = true)
        @PropertyDescription("Open port for sabre communication on the super peer layer.")
        public static IntProperty SABRE_SUPER_PORT = IntProperty.create();

        @Property(name = "c42.sabre.listen.enabled", defaultValue = "true", requiresRestart = true)
        @PropertyDescription("Whether or not the server or client listens for incoming connections with Sabre.")
        public static BooleanProperty SABRE_LISTEN_ENABLED = BooleanProperty.create();

        @Property(name = "c42.sabre.outbound.server.enabled", defaultValue = "false", requiresRestart = true)
        @PropertyDescription("Whether or not the server connects to other servers with Sabre.")
        @PropertyDefault(defaultValue = "true", cluster = PropertyDefault.Cluster.NOT_PRD)
        public static BooleanProperty SABRE_OUTBOUND_SERVER_ENABLED = BooleanProperty.create();

        @Property(name = "c42.sabre.outbound.client.enabled", defaultValue = "false", requiresRestart = true)
        @PropertyDescription("Whether or not the client connects to servers with Sabre.")
        @PropertyDefault(defaultValue = "true", cluster = PropertyDefault.Cluster.NOT_PRD)
        public static BooleanProperty SABRE_OUTBOUND_CLIENT_ENABLED = BooleanProperty.create();
    }

    /**
     * Assigned once from the builder; the objects are shared with it, not copied.
     */
    public final SabreSocketOptions sabreSocketOptions;
    public final PrivateKeyAndCert privateKeyAndCert;
    public final boolean isSuperLayer;

    /**
     * Goes through defaultBuilder(), so the key and certificate come from PKICryptoService and the
     * socket options are freshly constructed.
     */
    public static SabreNetworkLayerOptions buildDefaultSabreOptions() {
        return Builder.defaultBuilder().build();
    }

    /**
     * Private; build() is the only way to create an instance, so every instance has passed
     * validate().
     */
    private SabreNetworkLayerOptions(Builder builder) {
        this.sabreSocketOptions = builder.sabreSocketOptions;
        this.privateKeyAndCert = builder.privateKeyAndCert;
        this.isSuperLayer = builder.isSuperLayer;
    }

    /**
     * Builder builds a Sabre Options object.
     */
    public static class Builder {

        private SabreSocketOptions sabreSocketOptions;
        private PrivateKeyAndCert privateKeyAndCert;
        /**
         * A layer is not a super layer unless setIsSuperLayer(true) is called.
         */
        private boolean isSuperLayer = false;

        /**
         * Creates a builder with a generated RSA key and cert and default socket options.
         */
        public static Builder defaultBuilder() {
            return new Builder()
                .setPrivateKeyAndCert(PKICryptoService.getInstance().generateRSAKeyAndCert(123L))
                .setSabreSocketOptions(new SabreSocketOptions());
        }

        public Builder setSabreSocketOptions(SabreSocketOptions sabreSocketOptions) {
            this.sabreSocketOptions = sabreSocketOptions;
            return this;
        }

        public Builder setPrivateKeyAndCert(PrivateKeyAndCert privateKeyAndCert) {
            this.privateKeyAndCert = privateKeyAndCert;
            return this;
        }

        public Builder setIsSuperLayer(boolean isSuperLayer) {
            this.isSuperLayer = isSuperLayer;
            return this;
        }

        private void validate() {
            // A missing value throws NullPointerException before the socket options are checked.
            Preconditions.checkNotNull(this.sabreSocketOptions);
            Preconditions.checkNotNull(this.privateKeyAndCert);

            sabreSocketOptions.validate();
        }

        /**
         * Can be called more than once; each call validates again and returns a new options object
         * holding the same references.
         */
        public SabreNetworkLayerOptions build() {
            this.validate();
            return new SabreNetworkLayerOptions(this);
        }
    }
}
