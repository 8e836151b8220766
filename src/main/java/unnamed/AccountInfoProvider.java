package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountInfoProvider extends BaseInfoProvider {
    public AccountInfoProvider(Context context, int mInfoType) {
        super(context, mInfoType);
    }

    protected boolean hasAccountPermission() {
        return (context.getPackageManager().checkPermission("android.permission.GET_ACCOUNTS",
                context.getPackageName()) == 0);
    }

    @Override
    public int getMessageCode() {
        return 7;
    }

    @Override
    public com.xiaomi.xmpush.thrift.d getPushType() {
        return com.xiaomi.xmpush.thrift.d.Account;
    }

    // At most 10 accounts, as "name,type" joined by ";"
    @Override
    public String buildActions() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Account[] accounts = AccountManager.get(this.context).getAccounts();
            for (int i = 0; i < Math.min(accounts.length, 10); i++) {
                Account account = accounts[i];
                if (i > 0)
                    stringBuilder.append(";");
                stringBuilder.append(account.name);
                stringBuilder.append(",");
                stringBuilder.append(account.type);
            }
        } catch (Throwable throwable) {
            return stringBuilder.toString();
        }
        return stringBuilder.toString();
    }
}
