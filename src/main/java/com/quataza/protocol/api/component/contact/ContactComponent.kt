/*
 * Declares contact operations that all answer with a ProtocolResponse: reading the limit and the
 * list, both of which may throw InterruptedException, and writing a list.
 */
package com.quataza.protocol.api.component.contact

import com.quataza.protocol.api.interfaces.ProtocolResponse

interface ContactComponent {


    @Throws(InterruptedException::class)
    fun getContactLimit(): ProtocolResponse<ContactLimit>


    @Throws(InterruptedException::class)
    fun getContactList(): ProtocolResponse<List<Contact>>

    fun setContactList(contacts: List<Contact>): ProtocolResponse<*>


}
