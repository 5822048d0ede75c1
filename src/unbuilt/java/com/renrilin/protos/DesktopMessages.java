package com.renrilin.protos;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;

public final class DesktopMessages {

    private DesktopMessages() {
    }

    public static void registerAllExtensions(final ExtensionRegistry registry) {
    }

    public static FileDescriptor getDescriptor() {
	return descriptor;
    }

    private static FileDescriptor descriptor;
    static {
	final String[] descriptorData = { "\n" + "\u001acom.backup42.desktop.proto\u0012\u0011com.code42.protos\u001a"
		+ "\u0018protomover_options.proto\u001a\u0019com.backup42.common.proto\u001a"
		+ "\u0016com.code42.utils.protoB\u0011B\u000fDesktopMessages" };
	final FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
	    public ExtensionRegistry assignDescriptors(final FileDescriptor root) {
		descriptor = root;
		return null;
	    }
	};
	FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[] { ProtomoverOptions.getDescriptor(),
		CommonMessages.getDescriptor(), UtilsMessages.getDescriptor() }, assigner);
    }
}
