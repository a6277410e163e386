/*
 * Holds one shared ResumeToken constant named RESUME_TOKEN.
 */
package unnamed;

public abstract class ResumeTokens {
    public static final ResumeToken resumeToken = new ResumeToken("RESUME_TOKEN", 7);
}
