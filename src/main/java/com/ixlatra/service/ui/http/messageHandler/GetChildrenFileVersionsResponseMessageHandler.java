/*
 * Post-processes a children-file-versions result before it goes back to the HTTP caller. It
 * decrypts the result with the data key carried by the originating request, then marks hidden
 * entries using the hiddenFiles patterns from the backup config. A decryption failure stops
 * handling with a BadRequestException, so hidden marking only runs on a decrypted result.
 */
package com.ixlatra.service.ui.http.messageHandler;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.message.GetChildrenFileVersionsMessage;
import com.ixlatra.service.ui.message.GetChildrenFileVersionsResultMessage;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.renrilin.backup.DataKey;
import com.renrilin.core.CommandException;
import com.renrilin.crypto.CryptoException;
import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;
import com.renrilin.utils.OsPatternList;

public class GetChildrenFileVersionsResponseMessageHandler extends AResponseMessageHandler {

    public GetChildrenFileVersionsResponseMessageHandler(IApiClientRuntime messagingRuntime, CPService app) {
        super(messagingRuntime, app);
    }

    @Override
    public void handle(IMessage request, IHttpMessage response) throws CommandException {
        final GetChildrenFileVersionsResultMessage versionsMessage = (GetChildrenFileVersionsResultMessage) response;
        final GetChildrenFileVersionsMessage requestVersionsMessage = (GetChildrenFileVersionsMessage) request;
        // The key comes from the request, not the response, so the request and response passed in
        // must belong to the same exchange.
        DataKey key = requestVersionsMessage.getDataKey();
        try {
            versionsMessage.decrypt(key);
        } catch (CryptoException e) {
            throw new BadRequestException("Unable to decrypt secure file versions.", e);
        }
        OsPatternList hiddenPatternList = app.getConfig().serviceBackup.hiddenFiles.getValue();
        versionsMessage.setHiddenFileIds(hiddenPatternList);

    }
}
