/*
 * Post-processes a file-version search result for the HTTP caller. The result is decrypted with
 * the data key from the search request, and its hidden file ids are then set from the hiddenFiles
 * patterns in the backup config. A CryptoException becomes a BadRequestException, which ends
 * handling before any hidden marking.
 */
package com.ixlatra.service.ui.http.messageHandler;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.ixlatra.service.ui.message.SearchFileVersionsMessage;
import com.ixlatra.service.ui.message.SearchFileVersionsResultMessage;
import com.renrilin.backup.DataKey;
import com.renrilin.core.CommandException;
import com.renrilin.crypto.CryptoException;
import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;
import com.renrilin.utils.OsPatternList;

public class SearchFileVersionsResultMessageHandler extends AResponseMessageHandler {

    public SearchFileVersionsResultMessageHandler(IApiClientRuntime messagingRuntime, CPService app) {
        super(messagingRuntime, app);
    }

    @Override
    public void handle(IMessage request, IHttpMessage response) throws CommandException {
        final SearchFileVersionsResultMessage searchResultMessage = (SearchFileVersionsResultMessage) response;
        final SearchFileVersionsMessage searchMessage = (SearchFileVersionsMessage) request;
        DataKey key = searchMessage.getDataKey();
        try {
            searchResultMessage.decrypt(key);
        } catch (CryptoException e) {
            throw new BadRequestException("Unable to decrypt secure file versions.", e);
        }
        // Reads the current hidden-file patterns on each call, so a config change applies to the
        // next search result handled.
        OsPatternList hiddenPatternList = app.getConfig().serviceBackup.hiddenFiles.getValue();
        searchResultMessage.setHiddenFileIds(hiddenPatternList);
    }
}
