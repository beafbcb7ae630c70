// Stand-in for Google Fit (com.google.android.gms.fitness): writes a session and its data sets for
// a signed-in account into FitnessStore, if the account was granted the write scopes.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SessionsClient {
    private final GoogleSignInAccount account;

    SessionsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        for (DataSet dataSet : request.getDataSets()) {
            if (!HistoryClient.canWrite(account, dataSet.getDataType())) {
                return HistoryClient.signInRequired(dataSet.getDataType());
            }
        }
        FitnessStore.addSession(request.getSession());
        for (DataSet dataSet : request.getDataSets()) {
            FitnessStore.insert(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }
}
