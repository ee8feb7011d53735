// Stand-in for Branch's BranchError: a failure message (the stand-in's calls do not fail).
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
