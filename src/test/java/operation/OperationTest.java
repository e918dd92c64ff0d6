package operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import c4.d_2;
import h4.b_2;
import h4.n_2;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import z3.l_2;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {

    private static final b_2 A = new b_2("a");
    private static final b_2 B = new b_2("b");
    private static final b_2 C = new b_2("c");

    private static <T> d_2<T> tree(T value, b_2 key, d_2<T> child) {
        Map<b_2, d_2<T>> children = key == null ? null : Collections.singletonMap(key, child);
        return new d_2<>(value, children);
    }

    private static void assertFails(String message, Runnable call) {
        try {
            call.run();
            fail("no AssertionError");
        } catch (AssertionError e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void overwriteNarrowsTheSnapshotAtTheRootAndPassesItWholeBelow() {
        n_2 leaf = new n_2("x", null);
        n_2 snapshot = new n_2(null, Collections.singletonMap(A, leaf));
        OverwriteOperation atRoot = (OverwriteOperation) new OverwriteOperation(OperationSource.SERVER, l_2.V(), snapshot).operationForChild(A);
        assertTrue(atRoot.getPath().isEmpty());
        assertEquals(leaf, atRoot.getSnapshot());
        assertEquals(OperationSource.SERVER, atRoot.getSource());

        OverwriteOperation below = (OverwriteOperation) new OverwriteOperation(OperationSource.USER, new l_2(A, B), snapshot).operationForChild(A);
        assertEquals(new l_2(B), below.getPath());
        assertSame(snapshot, below.getSnapshot());
    }

    @Test
    public void mergeSplitsItsChildWritesAtTheRootAndFollowsItsPathBelow() {
        n_2 nodeA = new n_2("x", null);
        n_2 nodeD = new n_2("y", null);
        Map<b_2, d_2<n_2>> writes = new HashMap<>();
        writes.put(A, new d_2<>(nodeA, null));
        writes.put(C, tree(null, new b_2("d"), new d_2<>(nodeD, null)));
        z3.b_2 children = new z3.b_2(new d_2<>(null, writes));
        MergeOperation root = new MergeOperation(OperationSource.USER, l_2.V(), children);
        assertNull(root.operationForChild(B));
        OverwriteOperation overwrite = (OverwriteOperation) root.operationForChild(A);
        assertEquals(nodeA, overwrite.getSnapshot());
        assertTrue(overwrite.getPath().isEmpty());
        MergeOperation deeper = (MergeOperation) root.operationForChild(C);
        assertTrue(deeper.getPath().isEmpty());
        assertEquals(nodeD, deeper.getChildren().z(new l_2(new b_2("d"))).T());

        MergeOperation below = new MergeOperation(OperationSource.SERVER, new l_2(A, B), children);
        MergeOperation passed = (MergeOperation) below.operationForChild(A);
        assertEquals(new l_2(B), passed.getPath());
        assertSame(children, passed.getChildren());
        assertNull(below.operationForChild(C));
    }

    @Test
    public void ackUserWriteFollowsItsPathOrAffectedTree() {
        d_2<Boolean> leaf = new d_2<>(true, null);
        AckUserWriteOperation onPath = new AckUserWriteOperation(new l_2(A, B), leaf, true);
        AckUserWriteOperation next = (AckUserWriteOperation) onPath.operationForChild(A);
        assertEquals(new l_2(B), next.getPath());
        assertSame(leaf, next.getAffectedTree());
        assertTrue(next.getRevert());
        assertFails("operationForChild called for unrelated child.", () -> onPath.operationForChild(C));

        AckUserWriteOperation whole = new AckUserWriteOperation(l_2.V(), leaf, false);
        assertSame(whole, whole.operationForChild(A));
        AckUserWriteOperation overlapping = new AckUserWriteOperation(l_2.V(), tree(true, A, leaf), false);
        assertFails("affectedTree should not have overlapping affected paths.", () -> overlapping.operationForChild(A));

        AckUserWriteOperation part = (AckUserWriteOperation) new AckUserWriteOperation(l_2.V(), tree(null, A, leaf), false).operationForChild(A);
        assertTrue(part.getPath().isEmpty());
        assertSame(leaf, part.getAffectedTree());
    }

    @Test
    public void listenCompleteRejectsAUserSourceAndShortensItsPath() {
        assertFails("Can't have a listen complete from a user source", () -> new ListenCompleteOperation(OperationSource.USER, l_2.V()));
        assertTrue(new ListenCompleteOperation(OperationSource.SERVER, l_2.V()).operationForChild(A).getPath().isEmpty());
        Operation child = new ListenCompleteOperation(OperationSource.SERVER, new l_2(A, B)).operationForChild(A);
        assertEquals(new l_2(B), child.getPath());
        assertEquals(OperationSource.SERVER, child.getSource());
    }
}
