package com.renrilin.engine.v2.send;

import com.renrilin.engine.v2.messages.AbstractSendTask;
import com.renrilin.engine.v2.messages.BlockSendTask;
import com.renrilin.engine.v2.messages.FileDataDelivery;
import com.renrilin.engine.v2.messages.FileDataItem;
import com.renrilin.engine.v2.messages.FileSendTask;
import com.renrilin.engine.v2.messages.FileVersionInfo;
import com.renrilin.engine.v2.messages.TransportBlock;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransportBlockAggregator {

    /**
     * Builds one FileDataItem per distinct txId. Tasks with txIds 7, 9, 7 give two items. An empty
     * list gives a delivery with no items.
     */
    public static FileDataDelivery aggregate(List<AbstractSendTask> tasks) {
        Map<Long, List<AbstractSendTask>> taskGroups = new HashMap<>();

        Iterator<AbstractSendTask> iter = tasks.iterator();
        while (iter.hasNext()) {
            AbstractSendTask task = iter.next();
            List<AbstractSendTask> taskGroup = taskGroups.get(task.getTxId());
            if (taskGroup == null) {
                taskGroup = Lists.newArrayList();
                taskGroups.put(task.getTxId(), taskGroup);
            }
            taskGroup.add(task);
            // Removing each task empties the caller's list, so that list must support removal.
            iter.remove();
        }

        List<FileDataItem> fileDataItems = Lists.newArrayList();
        // Items follow HashMap order, not the order the tasks arrived in.
        for (long transactionId : taskGroups.keySet()) {
            List<AbstractSendTask> taskGroup = taskGroups.get(transactionId);
            fileDataItems.add(createFileDataItem(taskGroup));
        }

        return new FileDataDelivery(fileDataItems);
    }

    /*
     * Create the single FileDataItem from the given sublist.  This assumes that the
     * sublist belongs to a single txId.
     *
     * - If there is a BlockSendTask, include its contents
     * - If there is a FileSendTask, include it.  If there is already one, this is an error.
     */
    private static FileDataItem createFileDataItem(List<AbstractSendTask> tasks) {
        // The sublist must not be empty. Every task is assumed to share the first task's plan.
        long planUid = tasks.get(0).getPlanUid().asPrimitive(); // Taken from the first task of the sublist.
        long txId = tasks.get(0).getTxId(); // All txIds in the sublist are the same.

        // This stays null when the group has only BlockSendTasks.
        FileVersionInfo fileVersionInfo = null;
        List<TransportBlock> transportBlocks = Lists.newArrayList();
        for (AbstractSendTask task : tasks) {
            if (task instanceof BlockSendTask) {
                transportBlocks.add(((BlockSendTask) task).getTransportBlock());
            } else if (task instanceof FileSendTask) {
                if (fileVersionInfo != null) {
                    // The exception propagates out of aggregate, so one bad group stops the whole
                    // delivery from being built.
                    throw new IllegalStateException("Sublist of AbstractSendTasks contained more than one FileSendTask, which is forbidden.");
                }
                fileVersionInfo = ((FileSendTask) task).getFileVersionInfo();
            }
        }

        return new FileDataItem.Builder().withPlanUid(planUid)
                .withTxId(txId)
                .withFileVersionInfo(fileVersionInfo)
                .withTransportBlock(transportBlocks)
                .build();
    }
}
