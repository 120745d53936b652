/*
 * Implements UserRepository on top of the MyBatis UserMapper that Spring injects through the
 * constructor. No method adds checks, caching or transactions, so return values and exceptions are
 * whatever the mapper produces.
 */
package co.galrovex.api.identity.repository.ibatis;

import co.galrovex.api.identity.domain.User;
import co.galrovex.api.identity.repository.UserRepository;
import co.galrovex.api.identity.repository.ibatis.mapper.UserMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Each method passes its arguments to UserMapper unchanged.
 */
@Repository
public class UserRepositoryImpl implements UserRepository {
  private UserMapper userMapper;

  @Autowired
  public UserRepositoryImpl(UserMapper userMapper) {
    this.userMapper = userMapper;
  }

  public User findByEmail(String email) {
    return userMapper.findByEmail(email);
  }

  public User findByUsername(String username) {
    return userMapper.findByUsername(username);
  }

  /**
   * Both values go to the mapper's query as separate named parameters. That query alone decides
   * how a match on either one is chosen.
   */
  public User findByUsernameOrEmail(String username, String email) {
    return userMapper.findByUsernameOrEmail(username, email);
  }

  /**
   * findById, insert and update come from the mapper's CoreMapper base rather than the
   * User-specific queries.
   */
  @Override
  public User findById(Long id) {
    return userMapper.findById(id);
  }

  @Override
  public void insert(User user) {
    userMapper.insert(user);
  }

  @Override
  public void update(User user) {
    userMapper.update(user);
  }

  public void delete(Long id) {
    userMapper.delete(id);
  }
}
