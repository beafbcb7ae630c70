// Stand-in for Google Fit (com.google.android.gms.fitness): writes data sets for a signed-in
// account into FitnessStore. A write fails with SIGN_IN_REQUIRED unless the account was granted
// the write scope of the data type.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    static boolean canWrite(GoogleSignInAccount account, DataType dataType) {
        return account != null && GoogleSignIn.hasPermissions(account, new Scope(dataType.getScope(true)));
    }

    static <T> Task<T> signInRequired(DataType dataType) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                "no permission to write " + dataType)));
    }

    public Task<Void> insertData(DataSet dataSet) {
        if (!canWrite(account, dataSet.getDataType())) {
            return signInRequired(dataSet.getDataType());
        }
        // Keeps the points only in this process's FitnessStore, which every account shares,
        // whereas Google Fit stores them in the Fit service for the signed-in account.
        FitnessStore.insert(dataSet.getDataPoints());
        return Tasks.forResult(null);
    }

    public Task<Void> updateData(DataUpdateRequest request) {
        DataSet dataSet = request.getDataSet();
        if (!canWrite(account, dataSet.getDataType())) {
            return signInRequired(dataSet.getDataType());
        }
        FitnessStore.replace(dataSet.getDataType(), request.getStartTime(TimeUnit.MILLISECONDS),
                request.getEndTime(TimeUnit.MILLISECONDS), dataSet.getDataPoints());
        return Tasks.forResult(null);
    }
}
