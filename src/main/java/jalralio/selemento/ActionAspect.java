package jalralio.selemento;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Runs every @Action of the panels. The panels hold the woven calls, so this is a plain class.
 */
public class ActionAspect {

    private static final ActionAspect INSTANCE = new ActionAspect();

    public static ActionAspect aspectOf() {
        return INSTANCE;
    }

    public Object around(ProceedingJoinPoint point) {
        try {
            return point.proceed();
        } catch (RuntimeException | Error ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new IllegalStateException(ex);
        }
    }
}
