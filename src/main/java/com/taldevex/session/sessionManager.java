package com.taldevex.session;

/**
 * Keeps the current session of each connection thread.
 */
public class sessionManager {

    private static final sessionManager m_SessionManager = new sessionManager();

    private final ThreadLocal m_CurrentSession = new ThreadLocal();

    public static sessionManager getSessionManager() {
        return m_SessionManager;
    }

    /**
     * Returns the calling thread's session, null when none was made current.
     */
    public session getCurrentSession() {
        return (session) m_CurrentSession.get();
    }

    public void setCurrentSession(session currentSession) {
        m_CurrentSession.set(currentSession);
    }

    /**
     * Writes one line to the debug log.
     */
    public void printDebugInfo(String info) {
        System.out.println(Thread.currentThread().getName() + ": " + info);
    }
}
