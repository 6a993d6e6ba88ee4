/*
 * Checked exception that GWT RPC can serialize, so server methods can report failures to the
 * client.
 */
package ru.lanteno.acs.admin.exception;

import com.google.gwt.user.client.rpc.IsSerializable;

public class ServerException extends Exception implements IsSerializable {

    public ServerException() {
    }

    public ServerException(String msg) {
        super(msg);
    }

}
