package com.renrilin.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.GeneratedMessage;
import com.renrilin.protos.core.CommandMessages;

import java.util.Map;

import org.junit.Test;

public class MessageIdMapTest {

    @Test
    public void mapsAClassToItsIdAndBack() {
        assertEquals(1, MessageIdMap.getIdForClass(CommonMessages.CPCLoginMessage.class));
        assertSame(ServiceMessages.UpdateLicenseMessage.class, MessageIdMap.getClassForId((short) 2001));
        assertSame(CommandMessages.StopRestoreJobResponse.getDefaultInstance(), MessageIdMap.CreateMessage((short) 7020));
        assertEquals("com.ixlatra.service.ui.message.UpdateLicenseMessage",
                MessageIdMap.getLegacyTypeNameForProto(ServiceMessages.UpdateLicenseMessage.class));
        assertTrue(MessageIdMap.hasProtoForLegacyTypeName("com.renrilin.peer.message.KeepAliveMessage"));
        assertNull(MessageIdMap.getLegacyTypeNameForProto(PeerMessages.GenericDataMessage.class));
    }

    @Test
    public void unknownClassesAndIdsAreRefused() {
        assertNull(MessageIdMap.getClassForId((short) 7005));
        try {
            MessageIdMap.getIdForClass(UtilsMessages.License.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            MessageIdMap.CreateMessage((short) 22);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void idsAgreeWithTheDescriptorOptions() throws Exception {
        for (Map.Entry<Class<?>, Short> e : MessageIdMap.idsForClassNames.entrySet()) {
            Descriptor d = (Descriptor) e.getKey().getMethod("getDescriptor").invoke(null);
            ProtomoverOptions.ProtoMoverMessageOptions opt = d.getOptions().getExtension(ProtomoverOptions.protomoverMessageOptions);
            assertEquals(e.getKey().getName(), e.getValue().intValue(), opt.getMessageUid());
            assertTrue(GeneratedMessage.class.isAssignableFrom(e.getKey()));
        }
        assertEquals(91, MessageIdMap.idsForClassNames.size());
    }
}
