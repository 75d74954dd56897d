/*
 * Picks which Unix random device to read; getFilePath maps each constant to its /dev path.
 */
package at.privatra.sdk.token;

public enum BCRandomMode {
    URANDOM, RANDOM;

    public final String getFilePath() {
        switch (this) {
            case URANDOM:
                return "/dev/urandom";
            case RANDOM:
                return "/dev/random";
            // Reached only if a constant has no case above.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
