/*
 * Lets ActionAspect's around advice run PPedidosC.emailBody with the panel and join point held in
 * state[0] and state[1].
 */
package jalralio.sepedidosc;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PPedidosC$EmailClosure extends AroundClosure {

  public PPedidosC$EmailClosure(Object[] state) {
    super(state);
  }

  public Object run(Object[] args) {
    PPedidosC.emailBody((PPedidosC) state[0], (JoinPoint) state[1]);
    return null;
  }
}
