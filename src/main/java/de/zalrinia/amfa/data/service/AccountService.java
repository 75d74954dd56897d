/*
 * Keeps stored accounts in step with server account DTOs. saveAccount looks an account up by its
 * string server id, reuses it or starts a new one, overwrites it with the DTO fields, links the
 * given user and saves it, so saving the same uuid twice updates one record. requestSync only asks
 * SapManager for user info and writes nothing here.
 */
package de.zalrinia.amfa.data.service;

import de.zalrinia.amfa.common.networking.dto.AccountDto;
import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.data.dao.AccountDao;
import de.zalrinia.amfa.data.entity.Account;
import de.zalrinia.amfa.data.entity.User;

public class AccountService extends BaseService<Account, AccountDao> {

    public AccountService() {
        super(AccountDao.getInstance());
    }

    /**
     * A null lookup gives a new, unsaved Account that the caller must fill and save.
     */
    private Account findOrCreate(String serverId) {
        Account entity = getDao().findByServerIdString(serverId);
        return entity == null ? new Account() : entity;
    }

    private void copyFields(Account account, AccountDto dto) {
        account.setServerId(dto.uuid);
        account.setCreatedAt(dto.createdAt);
        account.setModifiedAt(dto.modifiedAt);
        account.setFirstName(dto.firstName);
        account.setLastName(dto.lastName);
        account.setBirthday(dto.birthday);
    }

    public void requestSync() {
        SapManager.INSTANCE.getUserInfo();
    }

    public Account saveAccount(AccountDto dto, User user) {
        final Account account = findOrCreate(dto.uuid);
        copyFields(account, dto);
        account.setUser(user);
        getDao().save(account);

        return account;
    }
}
