/*
 * Runs a per-session key exchange that secures a messaging session, then encrypts and decrypts its
 * traffic with the resulting symmetric ciphers. The acceptor opens with a ready message carrying a
 * 32-byte server random. The initiator uses a public key it already has, or one it requests, to
 * generate a client random and a 48-byte premaster secret. It derives keys through an HMAC-SHA384
 * chain, installs body and header cipher pairs on the session, and sends the RSA-encrypted secrets
 * with an encrypted handshake hash. The acceptor decrypts that package with its private key,
 * derives the same keys, checks the hash and answers with its own, which the initiator checks
 * before reporting the session ready. Each session's randoms, expected hash and completed steps
 * live in a HandshakeState stored on the session, and every message goes out as a protobuf wrapper
 * or a legacy object depending on the session's proto flag.
 */
package com.renrilin.messaging.security;

import com.renrilin.crypto.CipherPair;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.crypto.RSAKeyUtility;
import com.renrilin.crypto.SecureRandomUtil;
import com.renrilin.crypto.SymmetricAlgorithm;
import com.renrilin.exception.DebugException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ASessionWork;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.MessagingClosedException;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.network.nio.NioSessionState;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.peer.exception.AgentTearDownException;
import com.renrilin.protos.shared.connect.ApiVersionMessages;
import com.renrilin.protos.shared.connect.SecurityMessages;
import com.renrilin.protos.shared.connect.SecurityStructure;
import com.renrilin.queue.BackgroundWorkQueue;
import com.renrilin.utils.ByteArray;
import com.google.common.base.Preconditions;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One instance serves many sessions: the key pair, symmetric algorithm and work queue are shared,
 * while per-session progress is kept on each ISession, so handler methods may run for different
 * sessions concurrently.
 */
public class SecurityProvider implements ISecurityProvider {

  /**
   * Selects the key-material layout and cipher key length: 128-bit uses 16-byte keys and 256-bit
   * uses 32-byte keys; the initiator picks 256 when the local AES policy allows it.
   */
  private static enum KeyMaterialSize {
    _128Bit,
    _256Bit
  }

  private final static Logger log = LoggerFactory.getLogger(SecurityProvider.class);

  /**
   * Length in bytes of both the server random and the client random, which seed every PRF call of
   * the exchange.
   */
  final static int RANDOM_LEN = 32;

  /**
   * Length in bytes of the premaster secret the initiator generates and sends RSA-encrypted; it is
   * the HMAC key that yields the master secret.
   */
  final static int PRESECRET_LEN = 48;

  /**
   * Runs the public-key send and the RSA private-key finalize step off the receiving thread;
   * closed by stop().
   */
  private final BackgroundWorkQueue workQueue;
  /**
   * Sent in ready and public-key-request messages.
   */
  private final byte protocolVersion = 1;

  /**
   * Algorithm id announced in legacy ready messages; the ciphers themselves are built from the
   * algorithm carried through each handshake.
   */
  private final SymmetricAlgorithm symmetricAlgorithm;

  /**
   * Volatile so handshake threads see a replacement without locking; until a pair is set, the
   * acceptor cannot answer public-key requests or decrypt initialized packages.
   */
  private volatile KeyPair keyPair = null;
  /**
   * Lock that keeps setKeyPair and the per-thread private-key cipher rebuild from interleaving, so
   * a thread records the same pair it built its cipher from.
   */
  private final Object[] keyPairMonitor = new Object[] {};
  /**
   * Per-thread SecureRandom and RSA decrypt cipher, so worker threads never share these objects.
   */
  private LocalSecurityObjects localSecure;

  /**
   * A null key pair is accepted here and leaves the provider unable to act as acceptor until
   * setKeyPair is called.
   */
  public SecurityProvider(final KeyPair keyPair, SymmetricAlgorithm symmetricAlgorithm, int numWorkers) {
    this.localSecure = new LocalSecurityObjects();
    this.symmetricAlgorithm = symmetricAlgorithm;
    if (keyPair != null) {
      setKeyPair(keyPair);
    }
    this.workQueue = new BackgroundWorkQueue("Security", numWorkers);
    log.info("SP:: SecurityProvider initialized. protocolVersion={}, symmetricAlgorithm={}, numWorkers={}",
        protocolVersion, symmetricAlgorithm, numWorkers);
  }

  @Override
  public void stop() {
    // Only the work queue is closed; sessions and their cipher pairs are left as they are.
    workQueue.close();
  }

  @Override
  public void setKeyPair(KeyPair keyPair) {
    // Replacing the pair makes each thread's cached decrypt cipher stale; LocalSecurityObjects
    // notices the change on that thread's next use and rebuilds it.
    synchronized (keyPairMonitor) {
      this.keyPair = keyPair;
      if (log.isDebugEnabled())
        log.debug("SP:: key pair - publicKeyChecksum={}", RSAKeyUtility.getChecksum(keyPair.getPublic()));
    }
  }

  @Override
  public byte[] encrypt(final ISession session, final byte[] unencrypted) throws Exception {
    // The session cipher pair exists only after the key exchange has installed one, so encrypting
    // before that fails here.
    final ICipherPair cipher = session.getSessionCipherPair();
    if (cipher == null)
      throw new Exception("SP:: Unable to encrypt! Session is not secure - session=" + session);
    try {
      return encrypt(cipher, unencrypted);
    } catch (Exception e) {
      throw new Exception("SP:: Exception encrypting message for session=" + session + ", " + e, e);
    }
  }

  @Override
  public byte[] encrypt(final IMessage message) throws Exception {
    ISession session = message.getSession();
    try {
      // Serializes the message and encrypts it with its session's cipher; failures are wrapped
      // once more with the message text, on top of the wrapping done by the session overload.
      return encrypt(message.getSession(), message.toBytes());
    } catch (Exception e) {
      throw new Exception("SP:: Exception encrypting message for session=" + session + ", message=" + message
          + ", " + e, e);
    }
  }

  @Override
  public byte[] encrypt(final ICipherPair cipher, final byte[] unencryptedData) throws Exception {
    // Encrypts the whole array in one call; padding and block handling are left to the cipher
    // pair.
    return cipher.encrypt(unencryptedData, 0, unencryptedData.length);
  }

  @Override
  public byte[] decrypt(final ISession session, final byte[] encryptedData) throws Exception {
    try {
      // The missing-cipher exception is thrown inside the try, so it reaches the caller wrapped a
      // second time in the decrypting message.
      final ICipherPair cipher = session.getSessionCipherPair();
      if (cipher == null)
        throw new Exception("SP:: Unable to decrypt! Session is not secure - session=" + session);

      return decrypt(cipher, encryptedData);

    } catch (Exception e) {
      throw new Exception("SP:: Exception decrypting message for session=" + session + ", " + e, e);
    }
  }

  @Override
  public byte[] decrypt(final ICipherPair cipher, final byte[] encryptedData) throws Exception {
    return cipher.decrypt(encryptedData, 0, encryptedData.length);
  }

  /**
   * Builds an RSA decrypt cipher for the private key; LocalSecurityObjects calls it to fill its
   * per-thread cache.
   */
  private static Cipher initPrivateKeyCipher(final PrivateKey privateKey) throws Exception {
    Cipher decryptCipher;
    try {
      decryptCipher = initRSACipher(Cipher.DECRYPT_MODE, privateKey);
    } catch (Exception e) {
      throw e;
    }
    return decryptCipher;
  }

  /**
   * Builds an RSA encrypt cipher for the peer's public key; a new instance is made for each
   * exchange.
   */
  private static Cipher initPublicKeyCipher(final PublicKey publicKey) throws Exception {
    return initRSACipher(Cipher.ENCRYPT_MODE, publicKey);
  }

  /**
   * Creates and initializes a fresh RSA/ECB/PKCS1Padding cipher; an unusable key surfaces as a
   * GeneralSecurityException, which handleException logs as a bad public key.
   */
  public static Cipher initRSACipher(int opmode, Key key) throws GeneralSecurityException {
    Cipher encryptCipher = Cipher.getInstance(Algorithms.PUBLIC_KEY_CIPHER_ALGORITHM);
    encryptCipher.init(opmode, key);
    return encryptCipher;
  }

  /**
   * Uses this thread's cached private-key cipher; doFinal leaves it ready to decrypt the next
   * package.
   */
  private byte[] decryptWithPrivateKey(final byte[] encrypted) throws Exception {
    final Cipher privateKeyCipher = this.localSecure.getCipher();
    return privateKeyCipher.doFinal(encrypted);
  }

  /**
   * Creates the per-session state lazily on first use, which also fixes the start time for the
   * secured-in log line.
   */
  private HandshakeState getHandshakeState(final ISession session) {
    HandshakeState state = session.getHandshakeState();
    if (state == null) {
      state = new HandshakeState();
      session.setHandshakeState(state);
    }
    return state;
  }

  @Override
  public void sessionStartUp(ISession session) throws AgentStartUpException {
    // Every handshake message type is routed twice, once as the legacy class and once as the
    // protobuf class; both agents call back into this provider, so both encodings share one
    // handshake logic.
    MessageReceiverProxy legacyProxy = new MessageReceiverProxy(new SecurityProviderLegacyAgent(this));

    session.setMessageReceiver(legacyProxy, SecurityProviderReadyMessage.class);
    session.setMessageReceiver(legacyProxy, PublicKeyRequestMessage.class);
    session.setMessageReceiver(legacyProxy, PublicKeyResponseMessage.class);
    session.setMessageReceiver(legacyProxy, SecurityProviderInitializedMessage.class);
    session.setMessageReceiver(legacyProxy, SecurityProviderInitialized256Message.class);
    session.setMessageReceiver(legacyProxy, SecurityProviderFinishedMessage.class);
    session.setMessageReceiver(legacyProxy, SecurityProviderRequest128Message.class);

    MessageReceiverProxy protoProxy = new MessageReceiverProxy(new SecurityProviderProtoAgent(this));

    session.setMessageReceiver(protoProxy, SecurityMessages.SecurityProviderReady.class);
    session.setMessageReceiver(protoProxy, SecurityMessages.PublicKeyRequest.class);
    session.setMessageReceiver(protoProxy, SecurityMessages.PublicKeyResponse.class);
    session.setMessageReceiver(protoProxy, SecurityMessages.SecurityProviderInitialized.class);
    session.setMessageReceiver(protoProxy, SecurityMessages.SecurityProviderInitialized256.class);
    session.setMessageReceiver(protoProxy, SecurityMessages.SecurityProviderFinished.class);
    session.setMessageReceiver(protoProxy, SecurityMessages.SecurityProviderRequest128.class);

  }

  @Override
  public void sessionTearDown(ISession session) throws AgentTearDownException {}

  /**
   * Only the acceptor opens the exchange; the initiator waits for the ready message and continues
   * in handleSecurityProviderReady.
   */
  @Override
  public void startSecureSessionExchange(final ISession session) {
    // in case we are the acceptor (usually) we need to start it
    if (session.isAcceptor()) {
      sendSecurityProviderReady(session);
    }
  }

  /**
   * Announces the PROTO_1_0 scheme after switching the session to protobuf encoding, so handshake
   * messages built afterwards take the protobuf form; any failure closes the session.
   */
  public void sendMessageSerializationScheme(ISession session) {
    try {
      ApiVersionMessages.MessageSerializationScheme.Builder schemeMsg =
          ApiVersionMessages.MessageSerializationScheme.newBuilder();
      schemeMsg.setScheme(ApiVersionMessages.SerializationScheme.PROTO_1_0);
      session.setUsingProtos(true);
      session.sendMessage(ProtoFactory.wrapMessage(schemeMsg.build()));
    } catch (Exception e) {
      handleException(session, e, "serialization");
    }
  }


  /**
   * Sends an empty request for the peer's supported API versions after marking the session as
   * protobuf-based; failures close the session.
   */
  public void negotiateApiVersion(ISession session) {
    try {
      ApiVersionMessages.RequestSupportedApiVersions.Builder apiMsg =
          ApiVersionMessages.RequestSupportedApiVersions.newBuilder();
      session.setUsingProtos(true);
      session.sendMessage(ProtoFactory.wrapMessage(apiMsg.build()));
    } catch (Exception e) {
      handleException(session, e, "request_api");
    }
  }

  /**
   * Acceptor's first step: the server random is stored before sending because finalizeExchange
   * later needs it to derive the same keys as the initiator. The proto message carries the AES
   * identifier from the message schema, while the legacy message carries the configured
   * algorithm's id.
   */
  void sendSecurityProviderReady(final ISession session) {
    IMessage msg = null;
    try {
      final byte[] serverRandom = getRandomBytes(RANDOM_LEN);
      getHandshakeState(session).serverRandom = serverRandom;
      log.debug("SP:: Sending ready message. {}", session);
      if (session.isUsingProtos()) {
        SecurityMessages.SecurityProviderReady.Builder readyMsg = SecurityMessages.SecurityProviderReady.newBuilder();
        readyMsg.setProtocolVersion(protocolVersion);
        readyMsg.setAlgorithmId(SecurityStructure.SymmetricAlgorithmID.AES);
        readyMsg.setServerRandom(com.google.protobuf.ByteString.copyFrom(serverRandom));
        msg = ProtoFactory.wrapMessage(readyMsg.build());
      } else {
        msg = new SecurityProviderReadyMessage(protocolVersion, symmetricAlgorithm.id(), serverRandom);
      }
      session.sendMessage(msg);
    } catch (Exception e) {
      handleException(session, e, "ready");
    }
  }

  void handleSecurityProviderReady(final ISession session, final byte remoteProtocolVersion,
      final byte symmetricAlgorithmId, final byte[] serverRandom) {
    // This check sits outside the try, so an acceptor receiving this message gets an
    // IllegalStateException thrown to its caller instead of a closed session.
    Preconditions.checkState(session.isInitiator(), "Should only get SecurityProviderReady as session initiator");

    try {
      // Marks the step first; a second ready message for the same session fails here and the
      // session is closed.
      validateStep(session, HandshakeStep.clientProviderReady);
      // get algorithm from remote client.
      final SymmetricAlgorithm algorithm = SymmetricAlgorithm.fromId(symmetricAlgorithmId);
      log.debug("SP:: Ready message received. {}, {}", algorithm, session);

      // A public key already known for the session skips the request round trip.
      final PublicKey publicKey = session.getPublicKey();

      // Server random and algorithm are kept so the public-key response, which carries only the
      // key, can continue the exchange.
      final HandshakeState handshakeState = getHandshakeState(session);
      handshakeState.serverRandom = serverRandom;
      handshakeState.algorithm = algorithm;

      if (publicKey != null) {
        // The key size follows this machine's JCE policy: at least 256-bit AES means a 256-bit
        // offer, which the acceptor may answer with a request to fall back to 128.
        KeyMaterialSize keyMaterialSize =
            (Cipher.getMaxAllowedKeyLength("AES") >= 256) ? KeyMaterialSize._256Bit : KeyMaterialSize._128Bit;
        initializeExchange(keyMaterialSize, session, serverRandom, publicKey, algorithm);
      } else {
        // request public key
        boolean requestAllowed = session.isPublicKeyRequestable();
        // Without a key and without permission to request one the handshake cannot continue, and
        // the thrown exception closes the session.
        if (requestAllowed) {
          log.debug("SP:: Requesting Public key {}", session);
          sendPublicKeyRequest(session, protocolVersion);
        } else {
          throw new Exception("Missing public key");
        }
      }
    } catch (Exception e) {
      handleException(session, e, "initializingExchange");
    }
  }

  /**
   * The message is built from the protocolVersion field; the parameter of the same name is not
   * read.
   */
  private void sendPublicKeyRequest(ISession session, byte protocolVersion) throws Exception {
    IMessage msg = null;
    if (session.isUsingProtos()) {
      SecurityMessages.PublicKeyRequest.Builder publicKeyRequestMessage = SecurityMessages.PublicKeyRequest.newBuilder();
      publicKeyRequestMessage.setProtocolVersion(this.protocolVersion);
      msg = ProtoFactory.wrapMessage(publicKeyRequestMessage.build());
    } else {
      msg = new PublicKeyRequestMessage(this.protocolVersion);
    }
    session.sendMessage(msg);
  }

  /**
   * The step is checked on the receiving thread so a duplicate is refused at once; only the
   * response is sent from the work queue.
   */
  void handlePublicKeyRequest(final ISession session) {
    assert session.isAcceptor();

    try {
      validateStep(session, HandshakeStep.serverPublicKeyRequested);
    } catch (Exception e) {
      SecurityProvider.handleException(session, e, "PbK request");
      return;
    }

    workQueue.enqueue(new ASessionWork("PublicKeyRequestMessage", session) {
      @Override
      public void performWork() {
        try {
          log.debug("SP:: Public key requested by {}", session);

          // Reads the current shared key pair when the work runs; if none has been set, the
          // resulting exception closes the session.
          final PublicKey publicKey = keyPair.getPublic();
          sendPublicKeyResponse(session, publicKey);
        } catch (Exception e) {
          SecurityProvider.handleException(session, e, "PbK request");
        }
      }
    });
  }

  /**
   * Sends the X.509 encoding from getEncoded, which handlePublicKeyResponse rebuilds with an
   * X509EncodedKeySpec.
   */
  private void sendPublicKeyResponse(ISession session, final PublicKey publicKey) throws Exception {
    IMessage msg = null;
    if (session.isUsingProtos()) {
      SecurityMessages.PublicKeyResponse.Builder pkResponse = SecurityMessages.PublicKeyResponse.newBuilder();
      pkResponse.setPublicKey(com.google.protobuf.ByteString.copyFrom(publicKey.getEncoded()));
      msg = ProtoFactory.wrapMessage(pkResponse.build());
    } else {
      msg = new PublicKeyResponseMessage(publicKey.getEncoded());
    }
    session.sendMessage(msg);
  }

  void handlePublicKeyResponse(final ISession session, final byte[] publicKeyBytes) {
    assert session.isInitiator();

    try {
      // Rejects a second response for the session before any parsing.
      validateStep(session, HandshakeStep.clientPublicKeyResponse);

      log.debug("SP:: Public key received for {}", session);

      // Parses the received bytes back into an RSA public key; malformed bytes raise a
      // GeneralSecurityException and close the session.
      KeyFactory keyFactory = KeyFactory.getInstance(Algorithms.PUBLIC_KEY_ALGORITHM);
      X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
      PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

      // retrieve important stuff from the session
      final HandshakeState handshakeState = getHandshakeState(session);

      // Both values come from the earlier ready message; a response arriving without one is
      // rejected.
      final byte[] serverRandom = handshakeState.serverRandom;
      if (serverRandom == null)
        throw new Exception("Missing server random");

      final SymmetricAlgorithm algorithm = handshakeState.algorithm;
      if (algorithm == null)
        throw new Exception("Missing symmetric algorithm");

      // update public key
      session.setPublicKey(publicKey);

      // Same policy-based size choice as in handleSecurityProviderReady; the key has just been
      // stored on the session, where handleSecurityProvider128Request finds it if the acceptor
      // later asks for 128 bits.
      KeyMaterialSize keyMaterialSize =
          (Cipher.getMaxAllowedKeyLength("AES") >= 256) ? KeyMaterialSize._256Bit : KeyMaterialSize._128Bit;
      initializeExchange(keyMaterialSize, session, serverRandom, publicKey, algorithm);

    } catch (Exception e) {
      handleException(session, e, "initializingExchange w/ PbK");
    }
  }


  /**
   * Acceptor's handler for a 256-bit offer. If the local AES policy allows 256 bits the exchange
   * is finished on the calling thread; otherwise a 128-bit request is sent, and the initiator's
   * later 128-bit initialized message is checked against a separate step, so it is not rejected as
   * a repeat.
   */
  public void handleSecurityProviderInitialized256(final ISession session, final byte[] publicKeyEncryptedPackage,
      final byte[] symetricEncryptedHandshakeHash) {
    assert session.isAcceptor();

    try {
      validateStep(session, HandshakeStep.serverProviderInitialized256);
    } catch (Exception e) {
      handleException(session, e, "receiving initialized 256");
      return;
    }

    try {
      if (Cipher.getMaxAllowedKeyLength("AES") >= 256) {
        finalizeExchange(KeyMaterialSize._256Bit, session, publicKeyEncryptedPackage,
            symetricEncryptedHandshakeHash);
        return;
      }
      // ask the client to fall back to 128 bit
      try {
        // The request carries no fields, so its protobuf form is the default instance.
        if (session.isUsingProtos())
          session.sendMessage(ProtoFactory.wrapMessage(SecurityMessages.SecurityProviderRequest128.getDefaultInstance()));
        else
          session.sendMessage(new SecurityProviderRequest128Message());
        return;
      } catch (MessagingClosedException e) {
        handleException(session, e, "receiving initialized 256");
      } catch (MessageException e) {
        handleException(session, e, "receiving initialized 256");
      }
    } catch (NoSuchAlgorithmException e) {
      handleException(session, e, "receiving initialized 256");
    }
  }

  /**
   * Acceptor's handler for a 128-bit offer, either the first offer or the answer to a fallback
   * request; RSA decryption and key derivation run on the work queue.
   */
  public void handleSecurityProviderInitialized128(final ISession session, final byte[] publicKeyEncryptedPackage,
      final byte[] symetricEncryptedHandshakeHash) {
    assert session.isAcceptor();

    try {
      validateStep(session, HandshakeStep.serverProviderInitialized);
    } catch (Exception e) {
      handleException(session, e, "receiving initialized");
      return;
    }

    workQueue.enqueue(new ASessionWork("SecurityProviderInitializedMessage", session) {
      @Override
      public void performWork() {
        finalizeExchange(KeyMaterialSize._128Bit, session, publicKeyEncryptedPackage,
            symetricEncryptedHandshakeHash);
      }
    });
  }

  /**
   * Initiator's reaction to a fallback request: a whole new exchange runs at 128 bits with a fresh
   * client random and premaster secret, replacing the cipher pairs and the expected handshake hash
   * from the 256-bit attempt.
   */
  void handleSecurityProvider128Request(ISession session) {
    try {
      validateStep(session, HandshakeStep.clientProviderRequest128);

      PublicKey key = session.getPublicKey();
      if (key == null) {
        handleException(session, new Exception("The public key is required."), "Invalid public key");
        return;
      }
      final HandshakeState handshakeState = getHandshakeState(session);
      // Deriving keys again needs the server random kept from the ready message.
      if (handshakeState == null || handshakeState.serverRandom == null) {
        throw new Exception("Invalid handshake state.");
      }
      initializeExchange(KeyMaterialSize._128Bit, session, handshakeState.serverRandom, key,
          handshakeState.algorithm);
    } catch (Exception e) {
      handleException(session, e, "Could not complete 128bit security provider request.");
    }
  }

  /**
   * Initiator's last step: the acceptor's hash, decrypted with the session cipher, must equal the
   * remote hash computed in initializeExchange, which shows both sides derived the same keys.
   */
  public void handleServerProviderFinished(final ISession session, final byte[] symmetricEncryptedHandshakeHash) {

    assert session.isInitiator();

    try {
      validateStep(session, HandshakeStep.clientProviderFinished);
      final HandshakeState handshakeState = getHandshakeState(session);

      final byte[] handshakeHash = handshakeState.handshakeHash;
      if (handshakeHash == null)
        throw new Exception("Missing handshakeHash");

      // Uses the session cipher pair installed in initializeExchange; a session without one fails
      // here.
      final byte[] remoteHandshakeHash = decrypt(session, symmetricEncryptedHandshakeHash);

      if (!ByteArray.equals(handshakeHash, remoteHandshakeHash))
        throw new Exception("Hmac hashes DO NOT match!");

      // from now on all encryption is enabled
      notifySessionSecured(session);

    } catch (Exception e) {
      handleException(session, e, "completingExchange");
    }
  }

  /**
   * Initiator side of the exchange. Both cipher pairs are installed on the session before anything
   * is sent, the expected acceptor hash is saved for handleServerProviderFinished, and the client
   * random, premaster secret and algorithm id travel RSA-encrypted so only the private-key holder
   * can derive the keys.
   */
  private void initializeExchange(final KeyMaterialSize keyMaterialSize, final ISession session,
      final byte[] serverRandom, final PublicKey publicKey, final SymmetricAlgorithm algorithm) throws Exception {
    // local random numbers
    final byte[] clientRandom = getRandomBytes(RANDOM_LEN);
    final byte[] premasterSecret = getRandomBytes(PRESECRET_LEN);

    // symmetric key
    final HandshakeHash hash =
        initSymmetricCipherPair(keyMaterialSize, session, algorithm, premasterSecret, serverRandom,
            clientRandom, true);
    // Header ciphers come from the same premaster secret and randoms but always use AES without
    // padding.
    initHeaderSymmetricCipherPair(keyMaterialSize, session, premasterSecret, serverRandom,
        clientRandom, true);
    final byte[] remoteHandshakeHash = hash.remoteHandshakeHash;

    // set the handshake hash
    getHandshakeState(session).handshakeHash = remoteHandshakeHash;

    // encrypt random numbers with public key
    final Cipher pkCipher = initPublicKeyCipher(publicKey);
    // With a 32-byte random and a 48-byte secret the package is 1 + 4 + 32 + 4 + 48 = 89 bytes,
    // which fits one PKCS#1 block of a 2048-bit RSA key (at most 245 bytes).
    final PublicKeyPackage pkPayload = new PublicKeyPackage(algorithm, clientRandom, premasterSecret);
    final byte[] encryptedPkPayload = pkCipher.doFinal(pkPayload.toBytes());

    sendSecurityProviderInitialized(keyMaterialSize, session, encryptedPkPayload, hash.encryptedLocalHandshakeHash);
  }

  /**
   * The key size only selects the message type, which tells the acceptor which key-material layout
   * to derive; both types carry the same two fields.
   */
  void sendSecurityProviderInitialized(final KeyMaterialSize keyMaterialSize, final ISession session,
      final byte[] encryptedPk, final byte[] encryptedHandshakeHash) throws Exception {
    IMessage msg = null;
    if (keyMaterialSize == KeyMaterialSize._128Bit) {
      if (session.isUsingProtos()) {
        SecurityMessages.SecurityProviderInitialized.Builder secInitMessage =
            SecurityMessages.SecurityProviderInitialized.newBuilder();
        secInitMessage.setSymmetricEncryptedHandshakeHash(com.google.protobuf.ByteString.copyFrom(encryptedHandshakeHash));
        secInitMessage.setPublicKeyEncryptedPackage(com.google.protobuf.ByteString.copyFrom(encryptedPk));
        msg = ProtoFactory.wrapMessage(secInitMessage.build());
      } else {
        msg = new SecurityProviderInitializedMessage(encryptedPk, encryptedHandshakeHash);
      }
    } else {
      if (session.isUsingProtos()) {
        SecurityMessages.SecurityProviderInitialized256.Builder secInitMessage =
            SecurityMessages.SecurityProviderInitialized256.newBuilder();
        secInitMessage.setSymmetricEncryptedHandshakeHash(com.google.protobuf.ByteString.copyFrom(encryptedHandshakeHash));
        secInitMessage.setPublicKeyEncryptedPackage(com.google.protobuf.ByteString.copyFrom(encryptedPk));
        msg = ProtoFactory.wrapMessage(secInitMessage.build());
      } else {
        msg = new SecurityProviderInitialized256Message(encryptedPk, encryptedHandshakeHash);
      }
    }
    session.sendMessage(msg);
  }

  /**
   * Derives the body cipher pair for either role. The master secret is HMAC(premaster, "master
   * secret" || serverRandom || clientRandom), 48 bytes, and the key material is expanded from it;
   * the client flag only swaps which slices are for writing and which for reading, so one side's
   * encrypt cipher matches the other's decrypt cipher.
   */
  private static HandshakeHash initSymmetricCipherPair(final KeyMaterialSize keyMaterialSize, final ISession session,
      final SymmetricAlgorithm algorithm, final byte[] premasterSecret, final byte[] serverRandom,
      final byte[] clientRandom, boolean client) throws Exception {
    final byte[] masterSecret = prf(premasterSecret, getLabelBytes("master secret"), serverRandom, clientRandom);

    // generate key material
    final KeyMaterials km = getKeyMaterials(keyMaterialSize, masterSecret, serverRandom, clientRandom);

    // init symmetric cipher
    final Cipher encryptCipher = Cipher.getInstance(algorithm.transformation());
    final Cipher decryptCipher = Cipher.getInstance(algorithm.transformation());

    final byte[] localMacSecret;
    final byte[] remoteMacSecret;
    final byte[] encKey;
    final byte[] encIv;
    final byte[] decKey;
    final byte[] decIv;
    // For example, the client encrypts with the client write key and IV and decrypts with the
    // server ones, while the server does the reverse, so each direction of traffic uses its own
    // key.
    if (client) {
      // I'm the client return the following order
      localMacSecret = km.getClientWriteMacSecret();
      remoteMacSecret = km.getServerWriteMacSecret();
      encKey = km.getClientWriteKey();
      encIv = getIv(km.getClientWriteIV(), algorithm);
      decKey = km.getServerWriteKey();
      decIv = getIv(km.getServerWriteIV(), algorithm);
    } else {
      // I'm the server return the following order
      localMacSecret = km.getServerWriteMacSecret();
      remoteMacSecret = km.getClientWriteMacSecret();
      encKey = km.getServerWriteKey();
      encIv = getIv(km.getServerWriteIV(), algorithm);
      decKey = km.getClientWriteKey();
      decIv = getIv(km.getClientWriteIV(), algorithm);
    }

    try {
      // Refuses a key length above the local AES policy limit before any cipher is initialized;
      // the thrown GeneralSecurityException ends in handleException.
      int maxKeyLen = Cipher.getMaxAllowedKeyLength("AES");
      int requestedKeyLen = (keyMaterialSize == KeyMaterialSize._128Bit) ? 128 : 256;

      if (requestedKeyLen > maxKeyLen) {
        log.error(
            "SP:: initSymmetricCipherPair: could not init ciphers. The requested key length ({}) is greater than the maximum key length this machine allows ({})",
            requestedKeyLen, maxKeyLen);
        throw new GeneralSecurityException("Invalid key length");
      }

      // init ciphers with iv and keys
      encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encKey, algorithm.algorithmName()),
          new IvParameterSpec(encIv));
      decryptCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decKey, algorithm.algorithmName()),
          new IvParameterSpec(decIv));

      final CipherPair symmetricCipherPair =
          new CipherPair(encryptCipher, decryptCipher, (keyMaterialSize == KeyMaterialSize._128Bit) ? 128 : 256);

      // The new cipher pair and both MAC secrets are stored in the session's NIO state.
      NioSessionState.getState(session).setSessionCipherPair(symmetricCipherPair);
      NioSessionState.getState(session).setClientWriteMacSecret(localMacSecret);
      NioSessionState.getState(session).setServerWriteMacSecret(remoteMacSecret);

      // handshake
      final byte[] localHandshakeHash = prf(localMacSecret, serverRandom, clientRandom);
      final byte[] encryptedHandshakeHash = symmetricCipherPair.encrypt(localHandshakeHash);
      final byte[] remoteHandshakeHash = prf(remoteMacSecret, serverRandom, clientRandom);

      return new HandshakeHash(localHandshakeHash, encryptedHandshakeHash, remoteHandshakeHash);
    } catch (Exception e) {
      // Printed and rethrown; the caller's handler then closes the session.
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Derives a second cipher pair for headers from the same inputs, repeating the master-secret and
   * key-expansion steps. It uses AES_NOPAD whatever algorithm was negotiated, takes the same key
   * and IV slices as the body pair, and stores the result in the session's header cipher slot.
   */
  private static void initHeaderSymmetricCipherPair(final KeyMaterialSize keyMaterialSize, final ISession session,
      final byte[] premasterSecret, final byte[] serverRandom, final byte[] clientRandom, boolean client)
      throws Exception {
    SymmetricAlgorithm algorithm = SymmetricAlgorithm.AES_NOPAD;

    final byte[] masterSecret = prf(premasterSecret, getLabelBytes("master secret"), serverRandom, clientRandom);

    // generate key material
    final KeyMaterials km = getKeyMaterials(keyMaterialSize, masterSecret, serverRandom, clientRandom);

    final Cipher encryptCipher;
    encryptCipher = Cipher.getInstance(algorithm.transformation());

    final Cipher decryptCipher = Cipher.getInstance(algorithm.transformation());

    final byte[] encKey;
    final byte[] encIv;
    final byte[] decKey;
    final byte[] decIv;
    if (client) {
      // I'm the client return the following order
      encKey = km.getClientWriteKey();
      encIv = getIv(km.getClientWriteIV(), algorithm);
      decKey = km.getServerWriteKey();
      decIv = getIv(km.getServerWriteIV(), algorithm);
    } else {
      // I'm the server return the following order
      encKey = km.getServerWriteKey();
      encIv = getIv(km.getServerWriteIV(), algorithm);
      decKey = km.getClientWriteKey();
      decIv = getIv(km.getClientWriteIV(), algorithm);
    }
    encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encKey, algorithm.algorithmName()),
        new IvParameterSpec(encIv));
    decryptCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decKey, algorithm.algorithmName()),
        new IvParameterSpec(decIv));

    final CipherPair symmetricCipherPair =
        new CipherPair(encryptCipher, decryptCipher, (keyMaterialSize == KeyMaterialSize._128Bit) ? 128 : 256);

    NioSessionState.getState(session).setHeaderCipherPair(symmetricCipherPair);
  }

  /**
   * Fits a 16-byte IV slice to the algorithm's IV length: returned unchanged when it already
   * matches, otherwise truncated or zero-padded by Arrays.copyOf; for a 12-byte IV the first 12
   * bytes are kept.
   */
  private static byte[] getIv(byte[] ivBytes, SymmetricAlgorithm alg) {
    int ivParamLen = alg.ivParamLen();
    int bytesLen = ivBytes.length;
    if (bytesLen == ivParamLen)
      return ivBytes;
    return Arrays.copyOf(ivBytes, ivParamLen);
  }

  /**
   * Acceptor side: recovers the client random, premaster secret and algorithm with the private
   * key, derives the same ciphers with the client flag off, checks the initiator's hash and
   * replies with its own. Any failure, including a mismatched hash, closes the session.
   */
  private void finalizeExchange(final KeyMaterialSize keyMaterialSize, final ISession session,
      final byte[] publicKeyEncryptedPackage, final byte[] clientEncHandshakeHash) {
    try {
      final byte[] serverRandom = getHandshakeState(session).serverRandom;
      if (serverRandom == null)
        throw new Exception("Missing server random");

      // Fails when the package was encrypted for a different public key, which handleException
      // reports as a likely invalid public key.
      final byte[] plain = decryptWithPrivateKey(publicKeyEncryptedPackage);
      final PublicKeyPackage pkPackage = new PublicKeyPackage(plain);
      if (log.isDebugEnabled())
        log.debug("SP:: KeyMaterialSize:{}", keyMaterialSize);

      // Uses pkPackage.algorithm, the algorithm the client derived its ciphers with.
      final HandshakeHash hash =
          initSymmetricCipherPair(keyMaterialSize, session, pkPackage.algorithm, pkPackage.premasterSecret,
              serverRandom, pkPackage.clientRandom, false);
      initHeaderSymmetricCipherPair(keyMaterialSize, session, pkPackage.premasterSecret, serverRandom,
          pkPackage.clientRandom, false);
      // The initiator encrypted its hash with its write cipher, which pairs with this side's
      // freshly installed decrypt cipher; equal hashes show both sides hold identical keys.
      final byte[] remoteHandshakeHash = decrypt(session, clientEncHandshakeHash);
      if (!ByteArray.equals(remoteHandshakeHash, hash.remoteHandshakeHash))
        throw new Exception("Hmac hashes DO NOT match!");

      // Sends this side's encrypted hash for the initiator to check in
      // handleServerProviderFinished.
      sendSecurityProviderFinished(session, hash.encryptedLocalHandshakeHash);
    } catch (Exception e) {
      handleException(session, e, "finalizeExchange");
    }
  }

  private void sendSecurityProviderFinished(ISession session, byte[] encryptedLocalHandshakeHash) throws Exception {
    IMessage msg = null;
    if (session.isUsingProtos()) {
      SecurityMessages.SecurityProviderFinished.Builder secFinished =
          SecurityMessages.SecurityProviderFinished.newBuilder();
      secFinished.setSymmetricEncryptedHandshakeHash(com.google.protobuf.ByteString.copyFrom(encryptedLocalHandshakeHash));
      msg = ProtoFactory.wrapMessage(secFinished.build());
    } else {
      msg = new SecurityProviderFinishedMessage(encryptedLocalHandshakeHash);
    }
    session.sendMessage(msg);
  }

  /**
   * Every handshake failure ends here: the log detail depends on the exception type, and the
   * session is closed in each case, so callers need no cleanup of their own. Message exceptions
   * include the stack trace only when debug logging is on.
   */
  static void handleException(final ISession session, final Exception e, final String msg) {
    if (e instanceof MessageException) {
      if (log.isDebugEnabled())
        log.warn("SP:: MessageException: {}, closing session={}", msg, session, e);
      else
        log.warn("SP:: MessageException: {}, closing session={}, {}", msg, session, e.toString());
    } else if (e instanceof GeneralSecurityException) {
      log.warn(
          "SP:: GeneralSecurityException: {}, remote client likely has an invalid PbK. Closing session. {}, {}", msg,
          session, e.toString());
    } else {
      DebugException d = new DebugException("SP:: Exception: " + msg + ", closing session=" + session + ", " + e, e);
      log.warn(d.getMessage(), d);
    }
    session.close();
  }

  /**
   * Reports readiness only when the session has a cipher pair; the handshake state is dropped, and
   * its creation time gives the logged duration.
   */
  private void notifySessionSecured(ISession session) {
    if (session.getSessionCipherPair() != null) {
      final HandshakeState handshakeState = getHandshakeState(session);
      final long duration = System.currentTimeMillis() - handshakeState.timestamp;
      session.setHandshakeState(null);
      log.info("SP:: Session secured in {} ms. {}", duration, session);
      session.getSessionListener().sessionReady(session);
    }
  }


  /**
   * Uses this thread's SecureRandom and fills a new array on each call.
   */
  private byte[] getRandomBytes(final int num) {
    final SecureRandom secureRandom = localSecure.getSecureRandom();
    final byte[] bytes = new byte[num];
    secureRandom.nextBytes(bytes);
    return bytes;
  }

  /**
   * Labels are encoded as ASCII so both sides feed identical bytes to the HMAC.
   */
  private static byte[] getLabelBytes(final String label) {
    return label.getBytes(StandardCharsets.US_ASCII);
  }

  /**
   * Key expansion: with seed = "key expansion" || serverRandom || clientRandom, a1 = HMAC(master,
   * seed) and each next block is HMAC(master, previous || seed). HMAC-SHA384 yields 48 bytes, so
   * a2 to a4 give 144 bytes, enough for the 128 bytes the 256-bit layout reads.
   */
  private static KeyMaterials getKeyMaterials(final KeyMaterialSize keyMaterialSize, final byte[] masterSecret,
      final byte[] serverRandom, final byte[] clientRandom) throws Exception {
    final ByteArray seed =
        new ByteArray(getLabelBytes("key expansion"), serverRandom, clientRandom);

    // chained HMAC outputs; the first block is not used as key material
    final byte[] a1 = prf(masterSecret, seed.array());
    final byte[] a2 = prf(masterSecret, a1, seed.array());
    final byte[] a3 = prf(masterSecret, a2, seed.array());
    final byte[] a4 = prf(masterSecret, a3, seed.array());
    return new KeyMaterials(keyMaterialSize, a2, a3, a4);
  }

  /**
   * HMAC-SHA384 keyed by secret over the seed parts in order, as if concatenated, giving 48 bytes.
   * A new Mac is obtained on each call, so concurrent callers do not share one.
   */
  private static byte[] prf(final byte[] secret, final byte[]... seed) throws Exception {
    final Mac mac = Mac.getInstance(Algorithms.HMAC_ALGORITM);
    mac.init(new SecretKeySpec(secret, Algorithms.HMAC_ALGORITM));
    for (int i = 0; i < seed.length; i++) {
      final byte[] s = seed[i];
      mac.update(s);
    }
    return mac.doFinal();
  }

  /**
   * Marks a step as done before its work runs, so a repeated or replayed message for the same step
   * throws and closes the session, and a step that failed partway cannot be run again.
   */
  private void validateStep(final ISession session, final HandshakeStep step) throws Exception {
    final HandshakeState handshakeState = getHandshakeState(session);
    final boolean stepExecuted = handshakeState.step[step.ordinal()];
    if (stepExecuted)
      throw new Exception("Step already executed! step=" + step);
    handshakeState.step[step.ordinal()] = true;
  }

  /**
   * Algorithm names used for both sides of the exchange; both peers must use the same values for
   * it to succeed.
   */
  public interface Algorithms {
    public final static String PUBLIC_KEY_ALGORITHM = "RSA";
    public final static int KEY_SIZE = 2048;
    public final static String PUBLIC_KEY_CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    public final static String HMAC_ALGORITM = "HmacSHA384";
  }

  /**
   * Ordinals index HandshakeState.step, whose length follows values(), so adding a step grows the
   * array with it.
   */
  private static enum HandshakeStep {
    clientProviderReady, serverPublicKeyRequested, clientPublicKeyResponse, serverProviderInitialized256, serverProviderInitialized, clientProviderRequest128, clientProviderFinished
  }

  /**
   * View over the concatenated expansion blocks, read by offset and length. With 128-bit material:
   * client MAC 0–15, server MAC 16–31, client key 32–47, server key 48–63, client IV 64–79, server
   * IV 80–95. With 256-bit material: MACs as before, client key 32–63, server key 64–95, client IV
   * 96–111, server IV 112–127.
   */
  private static final class KeyMaterials extends ByteArray {
    private static final long serialVersionUID = 6412536658636435963L;

    private static final int MATLEN = 16;
    private KeyMaterialSize keyMaterialSize;

    public KeyMaterials(KeyMaterialSize keyMaterialSize, final byte[]... otherArrays) {
      super(otherArrays);
      this.keyMaterialSize = keyMaterialSize;
      // The 256-bit layout reads up to byte 127, so at least 128 bytes are needed.
      assert length() >= 128;
    }

    public byte[] getClientWriteMacSecret() {
      // MAC secrets are 16 bytes in both layouts.
      return subArray(0, MATLEN);
    }

    public byte[] getServerWriteMacSecret() {
      return subArray(MATLEN, MATLEN);
    }

    public byte[] getClientWriteKey() {
      if (keyMaterialSize == KeyMaterialSize._128Bit)
        return subArray(32, 16);
      return subArray(32, 32);
    }

    public byte[] getServerWriteKey() {
      if (keyMaterialSize == KeyMaterialSize._128Bit)
        return subArray(48, 16);
      return subArray(64, 32);
    }

    public byte[] getClientWriteIV() {
      if (keyMaterialSize == KeyMaterialSize._128Bit)
        return subArray(64, 16);
      return subArray(96, 16);
    }

    public byte[] getServerWriteIV() {
      if (keyMaterialSize == KeyMaterialSize._128Bit)
        return subArray(80, 16);
      return subArray(112, 16);
    }
  }

  /**
   * Plain payload of the RSA block: the algorithm id, then the length-prefixed client random and
   * premaster secret.
   */
  private final static class PublicKeyPackage {
    final SymmetricAlgorithm algorithm;

    final byte[] clientRandom;
    final byte[] premasterSecret;

    public PublicKeyPackage(final SymmetricAlgorithm algorithm, final byte[] clientRandom, final byte[] premasterSecret) {
      this.algorithm = algorithm;
      this.clientRandom = clientRandom;
      this.premasterSecret = premasterSecret;
    }

    /**
     * Reads the layout written by toBytes; lengths come from the decrypted data, and a truncated
     * or inconsistent buffer throws, which closes the session through finalizeExchange.
     */
    public PublicKeyPackage(final byte[] bytes) {
      final ByteBuffer buf = ByteBuffer.wrap(bytes);

      byte id = buf.get();
      algorithm = SymmetricAlgorithm.fromId(id);

      int srLen = buf.getInt();
      clientRandom = new byte[srLen];
      buf.get(clientRandom);

      int prLen = buf.getInt();
      premasterSecret = new byte[prLen];
      buf.get(premasterSecret);
    }

    public byte[] toBytes() {
      final int srLen = clientRandom.length;
      final int prLen = premasterSecret.length;

      // 1 + 4 + clientRandom.length + 4 + premasterSecret.length
      final ByteBuffer buf = ByteBuffer.allocate(1 + 4 + srLen + 4 + prLen);

      // Lengths are written as big-endian ints, ByteBuffer's default order, which the reading
      // constructor also uses.
      buf.put(algorithm.id());
      buf.putInt(srLen).put(clientRandom);
      buf.putInt(prLen).put(premasterSecret);

      return buf.array();
    }
  }

  /**
   * Result of initSymmetricCipherPair: the local hash, the same hash encrypted for sending, and
   * the hash expected from the peer.
   */
  private static final class HandshakeHash {
    final byte[] localHandshakeHash;
    final byte[] encryptedLocalHandshakeHash;
    final byte[] remoteHandshakeHash;


    public HandshakeHash(byte[] handshakeHash, byte[] encryptedLocalHandshakeHash, byte[] remoteHandshakeHash) {
      super();
      this.localHandshakeHash = handshakeHash;
      this.encryptedLocalHandshakeHash = encryptedLocalHandshakeHash;
      this.remoteHandshakeHash = remoteHandshakeHash;
    }

    @Override
    public String toString() {
      return "HandshakeHash [localHandshakeHash=" + ByteArray.asHex(localHandshakeHash)
          + ", encryptedLocalHandshakeHash=" + ByteArray.asHex(encryptedLocalHandshakeHash)
          + ", remoteHandshakeHash=" + ByteArray.asHex(remoteHandshakeHash) + "]";
    }
  }

  /**
   * Per-session handshake progress, created on first access and cleared once the initiator reports
   * the session secured.
   */
  public static final class HandshakeState {
    /**
     * Start time for the duration logged by notifySessionSecured.
     */
    final long timestamp = System.currentTimeMillis();
    /**
     * Set by the acceptor when it sends ready and by the initiator when it receives it.
     */
    byte[] serverRandom;
    /**
     * Initiator only: the acceptor's hash it expects in the finished message.
     */
    byte[] handshakeHash;
    SymmetricAlgorithm algorithm;
    boolean[] step = new boolean[HandshakeStep.values().length];
  }

  /**
   * Per-thread copies of objects that cannot be shared between threads; each work-queue thread
   * builds its own on first use.
   */
  private final class LocalSecurityObjects {
    private ThreadLocal<SecureRandom> secureRandom = new ThreadLocal<SecureRandom>();
    private ThreadLocal<Cipher> privateKeyCipher = new ThreadLocal<Cipher>();
    private ThreadLocal<KeyPair> localKeyPair = new ThreadLocal<KeyPair>();

    private SecureRandom getSecureRandom() {
      SecureRandom random = secureRandom.get();
      if (random == null) {
        random = SecureRandomUtil.getNewInstance();
        secureRandom.set(random);
      }
      return random;
    }

    /**
     * Rebuilds this thread's decrypt cipher when it has none or the shared key pair changed since
     * it was built; reading keyPair and recording it under one lock keeps the cipher and the
     * recorded pair consistent.
     */
    private Cipher getCipher() throws Exception {
      Cipher cipher = privateKeyCipher.get();
      if (cipher == null || shouldUpdateCipher()) {
        synchronized (keyPairMonitor) {
          cipher = initPrivateKeyCipher(keyPair.getPrivate());
          this.localKeyPair.set(keyPair);
        }

        if (cipher == null) {
          throw new RuntimeException("Failed to initialize the private key cipher");
        }
        privateKeyCipher.set(cipher);
      }

      return cipher;
    }

    /**
     * KeyPair does not override equals, so this is an identity check: any new KeyPair object
     * passed to setKeyPair triggers a rebuild.
     */
    private boolean shouldUpdateCipher() {
      KeyPair kp = localKeyPair.get();
      return !keyPair.equals(kp);
    }
  }
}
