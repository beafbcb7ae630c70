// Stand-in for the Veep watch SDK (com.evmero.protocol): listener through which the watch answers (contact opt).
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.datas.Contact;
import com.evmero.protocol.model.enums.EContactOpt;
import java.util.List;

public interface IContactOptListener {
    void onContactOptFailed(EContactOpt eContactOpt);
    void onContactOptSuccess(EContactOpt eContactOpt, int opAddress);
    void onContactReadASSameCRC();
    void onContactReadFailed();
    void onContactReadSuccess(List<Contact> contactList);
}
