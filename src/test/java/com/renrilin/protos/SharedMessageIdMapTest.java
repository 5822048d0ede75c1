package com.renrilin.protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Message;
import com.renrilin.protos.api.BaseMessageIdMap;
import com.renrilin.protos.api.Code42MessageOptions;
import com.renrilin.protos.api.CompressionType;
import com.renrilin.protos.api.SharedMessageIdMap;
import com.renrilin.protos.shared.accesslock.AccessLockMessages;
import com.renrilin.protos.shared.application.event.AppEventMessage;
import com.renrilin.protos.shared.authority.AddressBookMessages;

import org.junit.BeforeClass;
import org.junit.Test;

public class SharedMessageIdMapTest {

    @BeforeClass
    public static void init() {
        SharedMessageIdMap.init();
    }

    @Test
    public void everyRegisteredUidFindsTheMessageItsDescriptorNames() throws Exception {
        int registered = 0;
        for (String name : ProtoClassesTest.OUTER) {
            if (!name.startsWith("shared.")) {
                continue; // the legacy files carry protomover options under the same number
            }
            Class<?> outerClass = ProtoClassesTest.outer(name);
            for (Descriptor d : ProtoClassesTest.descriptor(name).getMessageTypes()) {
                Code42Options.Code42MessageOptions opt = d.getOptions().getExtension(Code42Options.code42Option);
                if (!opt.hasMessageUid() || !BaseMessageIdMap.hasOptionsForUid((short) opt.getMessageUid())) {
                    continue;
                }
                Message def = BaseMessageIdMap.getDefaultInstanceForUid((short) opt.getMessageUid());
                assertSame(ProtoClassesTest.messageClass(outerClass, d), def.getClass());
                Code42MessageOptions options = BaseMessageIdMap.getOptionsByMessage(def);
                assertEquals(opt.getMessageUid(), options.getMessageUid());
                assertEquals(opt.getCompress(), options.isCompress());
                registered++;
            }
        }
        assertEquals(270, registered);
    }

    @Test
    public void reservedOnlyAndUnknownIdsHaveNoMessage() {
        // AddressBookSearchRequest (1255) is only reserved, 7005 is nowhere.
        assertFalse(BaseMessageIdMap.hasOptionsForUid((short) 1255));
        assertNull(BaseMessageIdMap.getDefaultInstanceForUid((short) 1255));
        assertNull(BaseMessageIdMap.getOptionsByMessage(AddressBookMessages.AddressBookSearchRequest.getDefaultInstance()));
        assertFalse(BaseMessageIdMap.hasOptionsForUid((short) 7005));
    }

    @Test
    public void conflictingRegistrationsAreRefused() {
        try {
            // 14542 belongs to AccessLockEnableRequest
            BaseMessageIdMap.addOptions(new Code42MessageOptions(AppEventMessage.AnonymousAppEventBundle.class, (short) 14542,
                    true, false, true, true, true, false, false, CompressionType.GZIP, null, true));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            BaseMessageIdMap.addOptions(new Code42MessageOptions(AccessLockMessages.AccessLockEnableRequest.class, (short) 7005,
                    true, false, true, true, true, true, false, CompressionType.GZIP, null, true));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            BaseMessageIdMap.addReservedMessageId((short) 1, "SomethingElse");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertSame(AccessLockMessages.AccessLockEnableRequest.class, BaseMessageIdMap.getDefaultInstanceForUid((short) 14542).getClass());
        assertFalse(BaseMessageIdMap.hasOptionsForUid((short) 7005));
    }
}
