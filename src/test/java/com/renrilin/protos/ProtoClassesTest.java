package com.renrilin.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Every proto outer class of the tree loads its descriptor, and each of its messages, with every
 * field set, comes back equal after a trip through bytes.
 */
public class ProtoClassesTest {

    /** Outer classes, relative to com.renrilin.protos. */
    static final String[] OUTER = {
        "DesktopMessages", "ServiceMessages", "MapBuilder", "ProtomoverOptions", "Code42Options",
        "CommonMessages", "UtilsMessages", "BackupMessages", "MessagingMessages", "PeerMessages", "TestMessages",
        "core.CommandMessages", "client.V2LocalStorage",
        "shared.RestoreStructure", "shared.RestoreMessages", "shared.StorageNotificationMessages",
        "shared.TransportStructure", "shared.TransportMessages", "shared.PeerMessages", "shared.ArchiveSearchMessages",
        "shared.EventSyncMessages", "shared.SsoMessages", "shared.common.CoreStructure",
        "shared.accesslock.AccessLockMessages", "shared.security.SecurityActivityReportMessage",
        "shared.securityplan.SecurityPlanStructure", "shared.securityplan.SecurityPlanMessages",
        "shared.application.event.AppEventStructure", "shared.application.event.AppEventMessage",
        "shared.authority.LicensedFeatureMessages", "shared.authority.AddressBookStructure", "shared.authority.AddressBookMessages",
        "shared.authority.AuthorityMessages", "shared.authority.BusinessObjectsMessages",
        "shared.authority.BusinessObjectsNotificationMessages", "shared.authority.ClockSyncMessages",
        "shared.authority.PlanAdministrationStructure", "shared.authority.PlanAdministrationMessages",
        "shared.authority.PlanEmailInviteMessages", "shared.authority.PlanNotificationMessages",
        "shared.authority.PlanQuickShareMessages", "shared.authority.SettingsStructure", "shared.authority.SettingsMessages",
        "shared.authority.SettingsNotificationMessages", "shared.authority.StorageMessages", "shared.authority.WebUrlMessages",
        "shared.connect.ApiVersionMessages", "shared.connect.HandshakeMessage", "shared.connect.SecurityStructure",
        "shared.connect.SecurityMessages", "shared.connect.TraversalMessage", "shared.legacy.LegacyStructure",
        "shared.legacy.LegacyMessages", "shared.login.LoginConfigurationMessages",
        "shared.migration.SystemMigrationMessages", "shared.planevent.PlanEventStructure", "shared.planevent.PlanEventMessages",
        "shared.planfile.PlanFileMessages", "shared.v3.BackupConnectMessages", "shared.v3.BackupMessages",
        "shared.v3.BackupReadyMessages", "shared.v3.RestoreMessages", "shared.v3.ValidationMessages",
    };

    static Class<?> outer(String name) throws ClassNotFoundException {
        return Class.forName("com.renrilin.protos." + name);
    }

    static FileDescriptor descriptor(String name) throws Exception {
        return (FileDescriptor) outer(name).getMethod("getDescriptor").invoke(null);
    }

    /** The generated class of a message type, found by its nesting under the outer class. */
    static Class<?> messageClass(Class<?> outerClass, Descriptor d) throws ClassNotFoundException {
        String nested = d.getContainingType() == null ? d.getName() : messageClass(outerClass, d.getContainingType()).getName().substring(outerClass.getName().length() + 1) + "$" + d.getName();
        return Class.forName(outerClass.getName() + "$" + nested);
    }

    static List<Descriptor> allTypes(List<Descriptor> types) {
        List<Descriptor> all = new ArrayList<Descriptor>();
        for (Descriptor d : types) {
            all.add(d);
            all.addAll(allTypes(d.getNestedTypes()));
        }
        return all;
    }

    static Message filled(Message.Builder b, int depth) {
        for (FieldDescriptor f : b.getDescriptorForType().getFields()) {
            Object v;
            switch (f.getJavaType()) {
                case INT: v = -1000 - f.getNumber(); break;
                case LONG: v = (1L << 40) + f.getNumber(); break;
                case FLOAT: v = 1.5f; break;
                case DOUBLE: v = 2.5d; break;
                case BOOLEAN: v = !f.hasDefaultValue() || !(Boolean) f.getDefaultValue(); break;
                case STRING: v = "s" + f.getNumber(); break;
                case BYTE_STRING: v = ByteString.copyFromUtf8("b" + f.getNumber()); break;
                case ENUM: v = f.getEnumType().getValues().get(f.getEnumType().getValues().size() - 1); break;
                default: v = depth < 3 ? filled(b.newBuilderForField(f), depth + 1) : null;
            }
            if (v == null) {
                continue;
            }
            if (f.isRepeated()) {
                b.addRepeatedField(f, v);
                b.addRepeatedField(f, v);
            } else {
                b.setField(f, v);
            }
        }
        return b.build();
    }

    @Test
    public void everyMessageRoundTripsThroughBytes() throws Exception {
        int messages = 0;
        for (String name : OUTER) {
            Class<?> outerClass = outer(name);
            FileDescriptor fd = descriptor(name);
            for (Descriptor d : allTypes(fd.getMessageTypes())) {
                Message def = (Message) messageClass(outerClass, d).getMethod("getDefaultInstance").invoke(null);
                assertEquals(d, def.getDescriptorForType());
                Message m = filled(def.newBuilderForType(), 0);
                assertEquals(name + "." + d.getName(), d.getFields().size(), m.getAllFields().size());
                byte[] bytes = m.toByteArray();
                Message back = def.newBuilderForType().mergeFrom(bytes).build();
                assertEquals(m, back);
                assertEquals(m.hashCode(), back.hashCode());
                assertEquals(m.toString(), back.toString());
                assertTrue(back.getUnknownFields().asMap().isEmpty());
                messages++;
            }
        }
        assertEquals(402, messages);
    }

    @Test
    public void legacyStyleMessagesKeepUnknownFields() throws Exception {
        // ServiceMessages and ProtomoverOptions are older-style generated code: they must carry
        // the unknown fields they read and write them out again.
        ProtomoverOptions.ProtoMoverMessageOptions withUnknown = ProtomoverOptions.ProtoMoverMessageOptions.newBuilder()
                .mergeFrom(new byte[] { 8, 5, (byte) 0xa0, 6, 1 }).build();
        assertEquals(5, withUnknown.getMessageUid());
        assertTrue(withUnknown.getUnknownFields().hasField(100));
        assertEquals(5, withUnknown.toByteArray().length);
        ServiceMessages.UpdateLicenseMessage msg = ServiceMessages.UpdateLicenseMessage.newBuilder()
                .mergeFrom(new byte[] { 8, 42, (byte) 0xa0, 6, 1 }).build();
        assertEquals(42L, msg.getRequestId());
        assertFalse(msg.toBuilder().build().getUnknownFields().asMap().isEmpty());
    }
}
