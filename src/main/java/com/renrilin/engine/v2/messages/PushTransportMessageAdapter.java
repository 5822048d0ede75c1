/*
 * Converts file-data deliveries between the engine's Java objects and their protobuf transport
 * messages, in both directions. A delivery holds file data items, and each item carries a plan
 * uid, a transaction id, an optional file version description and a list of transport blocks. Each
 * block's metadata is serialized and then encrypted with the session cipher given at construction,
 * while the block data is copied unchanged. Decoding reverses this by decrypting and parsing the
 * metadata before rebuilding the block. Both ends therefore need matching ciphers, and the enum
 * mappings on each side must agree for values to survive a round trip.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.CompressionCode;
import com.renrilin.crypto.CryptoException;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.io.path.FileId;
import com.renrilin.protos.shared.TransportMessages;
import com.renrilin.protos.shared.TransportStructure;
import com.renrilin.protos.shared.common.CoreStructure;
import com.renrilin.transport.FileType;
import com.google.common.collect.Lists;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.util.List;

public class PushTransportMessageAdapter {
	
	//This is the cipher that we encrypt metadata with
	private final ICipherPair sessionCipher;
	
	/**
	 * The same cipher serves both directions. A null cipher is not rejected here, and it only
	 * fails once a block is converted.
	 */
	public PushTransportMessageAdapter(ICipherPair sessionCipher) {
        this.sessionCipher = sessionCipher;
	}
	
	/**
	 * Items are converted in list order, so the repeated field keeps the delivery's order. The
	 * first CryptoException from encrypting a block's metadata aborts the whole delivery, and no
	 * partial message is returned.
	 */
	public Message toProto(FileDataDelivery specialDelivery) throws CryptoException {
		TransportMessages.FileDataDelivery.Builder deliveryBuilder = TransportMessages.FileDataDelivery.newBuilder();
		for(FileDataItem item : specialDelivery.getFileDataItems()) {
			deliveryBuilder.addFileDataItem(toProto(item));
		}
		return deliveryBuilder.build();
	}
	
	/**
	 * Rebuilds items in wire order. Metadata that fails to decrypt raises CryptoException.
	 * Metadata that decrypts but does not parse as TransportBlockMetadata raises
	 * InvalidProtocolBufferException. Either one aborts the whole delivery.
	 */
	public FileDataDelivery fromProto(TransportMessages.FileDataDelivery proto) throws InvalidProtocolBufferException, CryptoException {
		List<FileDataItem> fileDataItems = Lists.newArrayList();
		for (TransportStructure.FileDataItem dataItem : proto.getFileDataItemList()) {
			fileDataItems.add(fromProto(dataItem));
		}
		return new FileDataDelivery(fileDataItems);
	}
	
	private FileDataItem fromProto(TransportStructure.FileDataItem protoItem) throws InvalidProtocolBufferException, CryptoException {
		long planUid = protoItem.getPlanUid();
		long txId = protoItem.getTxId();
		
		// hasFileVersionInfo() tells an absent sub-message apart from a default one, and absence
		// maps back to null, matching toProto, which only sets it when it is non-null.
		FileVersionInfo fileVersionInfo = protoItem.hasFileVersionInfo() ? fromProto(protoItem.getFileVersionInfo()) : null;
		// Always yields a list, so an item with no blocks gets an empty list rather than null.
		List<TransportBlock> transportBlocks = fromProto(protoItem.getTransportBlockList()); 
	
		FileDataItem pojoItem = new FileDataItem.Builder()
			.withFileVersionInfo(fileVersionInfo)
			.withTransportBlock(transportBlocks)
			.withPlanUid(planUid)
			.withTxId(txId).build();
		
		return pojoItem;
	}
	
	/**
	 * Scalar fields are read without presence checks, so unset ones arrive as protobuf defaults
	 * and are wrapped as they are. The int cipher code is cast to byte before lookup, which keeps
	 * only its low 8 bits, so 258 and 2 select the same code.
	 */
	private FileVersionInfo fromProto(TransportStructure.FileVersionInfo proto) {
		FileVersionInfo.Builder infoBuilder =
			new FileVersionInfo.Builder().fileId(new FileId(proto.getTransportItemId().getItemId().toByteArray()))
         .parentFileId(new FileId(proto.getParentFileId().toByteArray()))
         .fileType(FileType.fromProto(proto.getFileType()))
         .sourceLength(proto.getSourceLength())
         .sourceChecksumMD5(new MD5Value(proto.getSourceChecksumMd5().toByteArray()))
         .sourceChecksumSHA256(new SHA256Value(proto.getSourceChecksumSha256().toByteArray()))
         .sourceBlocksChecksum(new MD5Value(proto.getSourceBlocksChecksum().toByteArray()))
         .sourceLastModified(proto.getSourceLastModified())
         .versionTimestamp(proto.getVersionTimestamp())
         .userUid(proto.getUserUid())
         .cipherCode(BackupCiphers.CipherCode.fromCode((byte)proto.getEncryptionCipherCode()))
         .encryptedPath(proto.getEncryptedFilePath().toByteArray());
		
		// Metadata block info is the one optional sub-message here; without it the builder's
		// setter is simply not called.
		if (proto.hasMetadataBlockInfo()) {
			TransportStructure.TransportBlockInfo metadataBlockInfo = proto.getMetadataBlockInfo();
			infoBuilder.metadataBlockInfo(new TransportBlockInfo(new MD5Value(metadataBlockInfo.getSourceChecksum().toByteArray()),
			                                                     metadataBlockInfo.getSourceLengthInBytes()));
		}
		
		return infoBuilder.build();
   }
	
	/**
	 * Only the metadata passes through the session cipher; the payload bytes are kept as they
	 * arrive. Decryption must come before parseFrom because the wire holds the encrypted form of
	 * the bytes written by toProto(TransportBlock). Blocks keep wire order.
	 */
	private List<TransportBlock> fromProto(List<TransportStructure.TransportBlock> protoBlocks) throws CryptoException, InvalidProtocolBufferException {
		List<TransportBlock> pojoBlocks = Lists.newArrayList();
		for(TransportStructure.TransportBlock block : protoBlocks) {
			byte[] blockData = block.getBlockData().toByteArray();
			//Decrypt the metadata
			byte [] decryptedMetadata = sessionCipher.decrypt(block.getEncryptedBlockMetadata().toByteArray());
			// parseFrom throws InvalidProtocolBufferException when the decrypted bytes are not a
			// valid message.
			TransportStructure.TransportBlockMetadata metadata = TransportStructure.TransportBlockMetadata.parseFrom(decryptedMetadata);
			// Compression is decoded through CompressionCode's own lookup, while toProto encodes
			// it by ordinal, so both mappings must agree for a code to round-trip.
			TransportBlockMetadata.Builder pojoMetadataBuilder = new TransportBlockMetadata.Builder()
				.sourceLength(metadata.getSourceLengthInBytes())
				.sourceChecksum(new MD5Value(metadata.getSourceChecksum().toByteArray()))
				.transportLength(metadata.getTransportLengthInBytes())
				.transportChecksum(new MD5Value(metadata.getTransportChecksum().toByteArray()))
				.isMetadata(metadata.getMetadata())
				.cipherCode(BackupCiphers.CipherCode.fromTransportBlockEncryptionType(metadata.getEncryptionType()))
				.compressionCode(CompressionCode.fromTransportBlockComrpessionType(metadata.getCompressionType()));
			pojoBlocks.add(new TransportBlock(pojoMetadataBuilder.build(), blockData));
		}
	   return pojoBlocks;
   }
	
	/**
	 * Plan uid and tx id are always written. A null version info or a null block list is left out,
	 * and fromProto turns these back into null and an empty list.
	 */
	private TransportStructure.FileDataItem toProto(FileDataItem item) throws CryptoException {
		TransportStructure.FileDataItem.Builder itemBuilder = TransportStructure.FileDataItem.newBuilder();
		itemBuilder.setPlanUid(item.getPlanUid())
					  .setTxId(item.getTxId());
		if(item.getFileVersionInfo() != null) {
			itemBuilder.setFileVersionInfo(toProto(item.getFileVersionInfo()));
		}
		
		if(item.getTransportBlocks() != null) {
			for(TransportBlock block : item.getTransportBlocks()){
				itemBuilder.addTransportBlock(toProto(block));
			}
		}
		
		return itemBuilder.build();
	}
	
	/**
	 * The file type is encoded by its Java ordinal through CoreStructure.FileType.valueOf(int), so
	 * FileType's declaration order must match the proto enum's numbers. An ordinal with no
	 * counterpart makes valueOf return null, and the setter then throws. Byte arrays are copied
	 * into fresh ByteStrings, so later changes to the source arrays do not reach the message.
	 */
	private TransportStructure.FileVersionInfo toProto(FileVersionInfo info) {
		TransportStructure.FileVersionInfo.Builder builder = TransportStructure.FileVersionInfo.newBuilder();
		builder.setTransportItemId(toProto(info.getFileId(), info.getVersionId()))
				.setParentFileId(ByteString.copyFrom(info.getParentFileId().array()))
				.setEncryptedFilePath(ByteString.copyFrom(info.getEncryptedPath()))
				.setFileType(CoreStructure.FileType.valueOf(info.getFileType().ordinal()))
				.setSourceLength(info.getSourceLength())
				.setSourceChecksumSha256(ByteString.copyFrom(info.getSourceChecksumSHA256().array()))
				.setSourceLastModified(info.getSourceLastModified())
				.setVersionTimestamp(info.getVersionTimestamp())
				.setUserUid(info.getUserUid())
				.setSourceChecksumMd5(ByteString.copyFrom(info.getSourceChecksumMD5().array()))
				.setEncryptionCipherCode(info.getCipherCode().getCode())
	         .setSourceBlocksChecksum(ByteString.copyFrom(info.getSourceBlocksChecksum().array()));
		
		if (info.getMetadataBlockInfo().isPresent()) {
			builder.setMetadataBlockInfo(toProto(info.getMetadataBlockInfo().get()));
		}
		
		return builder.build();
	}
	
	private TransportStructure.ItemVersionId toProto(FileId fileId, MD5Value versionId) {
		TransportStructure.ItemVersionId.Builder builder = TransportStructure.ItemVersionId.newBuilder();
		builder.setItemId(ByteString.copyFrom(fileId.array()))
				.setVersionId(ByteString.copyFrom(versionId.array()));
		return builder.build();
	}
	
	private TransportStructure.TransportBlock toProto(TransportBlock block) throws CryptoException {
		//Create the transport stream metadata
		TransportStructure.TransportBlockMetadata transportBlockMetadata = toProto(block.getTransportBlockMetadata());
		//Encrypt it
		byte [] encryptedMetadata = sessionCipher.encrypt(transportBlockMetadata.toByteArray());
		// Block data is copied byte for byte, and its cipher and compression codes travel inside
		// the encrypted metadata.
		return TransportStructure.TransportBlock.newBuilder()
			.setEncryptedBlockMetadata(ByteString.copyFrom(encryptedMetadata))
			.setBlockData(ByteString.copyFrom(block.getBlockData()))
			.build();
	}
	   
	/**
	 * Compression is converted by ordinal, so CompressionCode's order must line up with
	 * TransportBlockCompressionType's numbers; for example, the code at ordinal 1 becomes the wire
	 * type numbered 1. The cipher code supplies its own transport encryption type instead.
	 */
	private TransportStructure.TransportBlockMetadata toProto(TransportBlockMetadata transportBlockMetadata) {
		TransportStructure.TransportBlockCompressionType type = TransportStructure.TransportBlockCompressionType.valueOf(transportBlockMetadata.getCompressionCode().ordinal());
		TransportStructure.TransportBlockMetadata.Builder builder = TransportStructure.TransportBlockMetadata.newBuilder();
		builder.setSourceLengthInBytes(transportBlockMetadata.getSourceLength())
				.setSourceChecksum(ByteString.copyFrom(transportBlockMetadata.getSourceChecksum().array()))
				.setTransportLengthInBytes(transportBlockMetadata.getTransportLength())
				.setTransportChecksum(ByteString.copyFrom(transportBlockMetadata.getTransportChecksum().array()))
				.setEncryptionType(transportBlockMetadata.getCipherCode().getTransportBlockEncryptionType())
				.setCompressionType(type)
				.setMetadata(transportBlockMetadata.isMetadata());
		return builder.build();
	}

	/**
	 * A null checksum leaves the field unset, while the source length is always written.
	 */
	private TransportStructure.TransportBlockInfo toProto(TransportBlockInfo blockInfo) {

		TransportStructure.TransportBlockInfo.Builder builder = TransportStructure.TransportBlockInfo.newBuilder();

		if (blockInfo.getSourceBlockChecksum() != null) {
			builder.setSourceChecksum(ByteString.copyFrom(blockInfo.getSourceBlockChecksum().array()));
		}

		builder.setSourceLengthInBytes(blockInfo.getSourceLength());
		return builder.build();
	}
}
