package com.taldevex.transxn;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.util.utilSequenceNumber;

/**
 * The one transaction manager: it numbers transactions and starts them.
 */
public class transxnManager implements transxnInterface {

    private static final transxnManager m_TxnManager = new transxnManager();

    private final utilSequenceNumber m_TxnIdSeq = new utilSequenceNumber();

    public static transxnManager getTxnManager() {
        return m_TxnManager;
    }

    public int getNextTxnIdSeq() {
        return m_TxnIdSeq.getNext();
    }

    /**
     * Starts a transaction with the default isolation, access mode and diagnostics size.
     */
    public transxnBase startTransaction() throws dbexcpException {
        return new transxnBase(TRANSACTION_ISOLATIONLEVEL_SERIALIZABLE,
            TRANSACTION_ACCESSMODE_DEFAULT, TRANSACTION_DIAGNOSTICSSIZE_DEFAULT);
    }
}
