/*
 * Holds the protobuf file descriptor for this message set, built once in the static initializer
 * from serialized descriptor data and the descriptors of four dependency files.
 */
package com.renrilin.protos;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

public final class DesktopMessages {
	private DesktopMessages() {
	}

	/**
	 * Adds nothing to the registry, yet the assigner still calls it next to the dependencies'
	 * registrations.
	 */
	public static void registerAllExtensions(ExtensionRegistry registry) {
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	private static Descriptors.FileDescriptor descriptor;
	static {
		String[] descriptorData = { "\n\032com.backup42.desktop.proto\022\021com.code42.protos\032\030protomover_options.proto\032\031com.backup42.common.proto\032\026com.code42.utils.proto\032 google/protobuf/descriptor.protoB\031B\017DesktopMessages\322>\005\022\003PB_" };
		// Stores the built root in the static field, then returns a registry holding extensions
		// from this file and each dependency.
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				DesktopMessages.descriptor = root;
				ExtensionRegistry registry = ExtensionRegistry.newInstance();
				DesktopMessages.registerAllExtensions(registry);
				ProtomoverOptions.registerAllExtensions(registry);
				CommonMessages.registerAllExtensions(registry);
				UtilsMessages.registerAllExtensions(registry);
				DescriptorProtos.registerAllExtensions(registry);
				return registry;
			}
		};
		// Each dependency's getDescriptor is called before the build, so their descriptors exist
		// first.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] { ProtomoverOptions.getDescriptor(), CommonMessages.getDescriptor(), UtilsMessages.getDescriptor(), DescriptorProtos.getDescriptor() }, assigner);
	}
}
