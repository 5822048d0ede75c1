/*
 * Maps one-byte cipher codes to cipher pair classes and to transport block encryption types, and
 * builds cipher pairs from a single 448-bit data key. CipherCode holds each code with its
 * implementing class, and its static lookups convert a byte, a pair instance or a transport type
 * back to a constant. getCipherPair creates a pair by reflection on first request for a code and
 * caches it in pairs under the instance lock. The static getters return fixed default codes per
 * tier.
 */
package com.renrilin.backup;

import com.renrilin.crypto.AES128;
import com.renrilin.crypto.AES256Bouncy;
import com.renrilin.crypto.AES256RandomIV;
import com.renrilin.crypto.Blowfish128;
import com.renrilin.crypto.Blowfish448;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.protos.shared.TransportStructure;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BackupCiphers {
    private final DataKey dataKey;
    /**
     * Guarded by the lock of getCipherPair; NO_ENCRYPTION is never stored because it has no class.
     */
    private final Map<CipherCode, ICipherPair> pairs = new HashMap<>();

    public enum CipherCode {
        /**
         * With a null class, getCipherPair returns null for this code.
         */
        NO_ENCRYPTION(0, null),
        BLOWFISH_128(1, Blowfish128.class),
        BLOWFISH_448(2, Blowfish448.class),
        AES_128(3, AES128.class),
        AES_256(4, AES256Bouncy.class),
        AES_256_RAN_IV(5, AES256RandomIV.class);

        /**
         * Narrowed from int; the values 0 to 5 fit in a byte unchanged.
         */
        private final byte code;
        private final Class<? extends ICipherPair> clazz;

        CipherCode(int code, Class<? extends ICipherPair> clazz) {
            this.code = (byte) code;
            this.clazz = clazz;
        }

        /**
         * Compares in declaration order; for example (byte) 3 returns AES_128, and any byte
         * outside 0 to 5 throws.
         */
        public static CipherCode fromCode(byte code) {
            if (code == NO_ENCRYPTION.code) {
                return NO_ENCRYPTION;
            } else if (code == BLOWFISH_128.code) {
                return BLOWFISH_128;
            } else if (code == BLOWFISH_448.code) {
                return BLOWFISH_448;
            } else if (code == AES_128.code) {
                return AES_128;
            } else if (code == AES_256.code) {
                return AES_256;
            } else if (code == AES_256_RAN_IV.code) {
                return AES_256_RAN_IV;
            }
            throw new IllegalArgumentException("Invalid BackupCiphers.CipherCode code=" + code);
        }

        /**
         * Matches the exact runtime class, so a subclass of a listed class throws; NO_ENCRYPTION
         * is never returned, and a null pair throws NullPointerException.
         */
        public static CipherCode fromCipherPair(ICipherPair pair) {
            Class<? extends ICipherPair> clz = pair.getClass();
            if (clz.equals(BLOWFISH_128.clazz)) {
                return BLOWFISH_128;
            } else if (clz.equals(BLOWFISH_448.clazz)) {
                return BLOWFISH_448;
            } else if (clz.equals(AES_128.clazz)) {
                return AES_128;
            } else if (clz.equals(AES_256.clazz)) {
                return AES_256;
            } else if (clz.equals(AES_256_RAN_IV.clazz)) {
                return AES_256_RAN_IV;
            }
            throw new IllegalArgumentException("Invalid BackupCiphers.CipherCode pair=" + pair);
        }

        public byte getCode() {
            return code;
        }

        private Class<? extends ICipherPair> getClazz() {
            return clazz;
        }

        public TransportStructure.TransportBlockEncryptionType getTransportBlockEncryptionType() {
            // The six constants cover codes 0 to 5, so the null default is reached by none of
            // them.
            switch (code) {
                case 0:
                    return TransportStructure.TransportBlockEncryptionType.BLOCK_ENCRYPTION_TYPE_NONE;
                case 1:
                    return TransportStructure.TransportBlockEncryptionType.BLOCK_ENCRYPTION_TYPE_BLOWFISH_128;
                case 2:
                    return TransportStructure.TransportBlockEncryptionType.BLOCK_ENCRYPTION_TYPE_BLOWFISH_448;
                case 3:
                    return TransportStructure.TransportBlockEncryptionType.BLOCK_ENCRYPTION_TYPE_AES_128;
                case 4:
                    return TransportStructure.TransportBlockEncryptionType.BLOCK_ENCRYPTION_TYPE_AES_256;
                case 5:
                    return TransportStructure.TransportBlockEncryptionType.BLOCK_ENCRYPTION_TYPE_AES_256_RANDOM_IV;
                default:
                    return null;
            }
        }

        /**
         * Here the transport number is not the code: number 5 is rejected as a session key and
         * number 6 yields AES_256_RAN_IV, whose own code is 5; a null type throws
         * NullPointerException.
         */
        public static CipherCode fromTransportBlockEncryptionType(TransportStructure.TransportBlockEncryptionType type) {
            switch (type.getNumber()) {
                case 0:
                    return CipherCode.NO_ENCRYPTION;
                case 1:
                    return CipherCode.BLOWFISH_128;
                case 2:
                    return CipherCode.BLOWFISH_448;
                case 3:
                    return CipherCode.AES_128;
                case 4:
                    return CipherCode.AES_256;
                case 5:
                    throw new IllegalArgumentException("SessionKey is not a valid type of CipherCode");
                case 6:
                    return CipherCode.AES_256_RAN_IV;
                default:
                    throw new IllegalArgumentException("Bad CipherCode " + type.toString());
            }
        }
    }

    public BackupCiphers(DataKey dataKey) {
        byte[] b = dataKey.array();
        // Requires exactly 56 bytes (56 × 8 = 448); a 32-byte key gives 256 bits and is rejected.
        if (b.length * 8 != 448) {
            throw new DebugRuntimeException("privateKey is not 448 bits! dataKey=" + dataKey + ", " + this);
        }
        this.dataKey = dataKey;
    }

    public DataKey getDataKey() {
        return dataKey;
    }

    /**
     * Synchronization makes the lookup and insert atomic, so each code is built at most once per
     * instance.
     */
    public synchronized ICipherPair getCipherPair(CipherCode cipherCode) {
        ICipherPair pair = pairs.get(cipherCode);
        if (pair == null) {
            Class<? extends ICipherPair> clazz = cipherCode.getClazz();
            if (clazz != null) {
                try {
                    // Every listed class needs a public constructor taking byte[], since
                    // getConstructor finds only public ones.
                    Constructor<? extends ICipherPair> constructor = clazz.getConstructor(byte[].class);
                    pair = constructor.newInstance(dataKey.array());
                    pairs.put(cipherCode, pair);
                } catch (Exception e) {
                    throw new RuntimeException("Exception creating cipher pair for cipherCode=" + cipherCode + ", " + e,
                            e);
                }
            }
        }
        return pair;
    }

    /**
     * These selectors return fixed codes with no instance state; a pair for the chosen code still
     * comes from getCipherPair.
     */
    public static CipherCode getCipherCodeEnterprise() {
        return CipherCode.AES_256_RAN_IV;
    }

    public static CipherCode getCipherCodeConsumerHigh() {
        return CipherCode.BLOWFISH_448;
    }

    public static CipherCode getCipherCodeConsumerLow() {
        return CipherCode.BLOWFISH_128;
    }

    public static CipherCode getUnspecifiedV2EngineDefaultCipherCode() {
        return CipherCode.AES_256;
    }
}
